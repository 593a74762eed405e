package PritaVex;

/** The events of a command engine, and of a listener that takes them on. */
public interface EngineCallback {
	void onCount(int count);

	void onMessage(int severity, String msg);

	void onFlags(int auditClassId, int flags, boolean[] flagBits);

	void onPair(String key, String val);

	void onTriple(int flags, String key, String val);

	void onMetrics(int a, long b, long c, int d);

	void onBinary(byte[] buffer, String key, String type, String name, boolean[] flagBits);

	void onText(String text);

	void onIndex(int ord);

	void onData(int ord, long absPos, int pos, byte[] buffer);
}
