package PritaVex;

/**
 * The transport under a TLS session: it carries the TLS records to the host, logs, and closes.
 */
interface TlsSender {
	/** Sends data to the host; type 2 marks TLS records. */
	void send(byte[] data, int type);

	void log(String message);

	void close();
}
