package PritaVex;

/** An error of a statement handle. */
class HandleException extends Exception {
}
