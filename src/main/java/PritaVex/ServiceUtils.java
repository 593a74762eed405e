package PritaVex;

/** The services a chunked query is given. */
class ServiceUtils {
}
