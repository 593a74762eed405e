package PritaVex;

/** The events of a session engine: a status with its code, and a session opened on a connection. */
public interface StatusCallback {
	void onStatus(int code, String message);

	void onSession(long connectionID, int streamMultiplexerSession);
}
