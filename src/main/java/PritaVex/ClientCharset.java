package PritaVex;

/** The character set of the client. */
public interface ClientCharset {
}
