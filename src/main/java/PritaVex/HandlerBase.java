package PritaVex;

/** The base of the handlers. */
class HandlerBase {
}
