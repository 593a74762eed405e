package PritaVex;

/** The base of the callback interfaces. */
public interface BaseCallback {
}
