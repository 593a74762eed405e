package PritaVex;

/** The key of a registered error message. */
public interface MessageKey {
}
