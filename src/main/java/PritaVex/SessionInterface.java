package PritaVex;

/** The session a chunked query runs in. */
interface SessionInterface {
}
