package PritaVex;

/** Receives a connection pool's events. */
public interface EventHandler {
}
