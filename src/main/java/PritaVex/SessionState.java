package PritaVex;

/** The state of a connection's session. */
public interface SessionState {
}
