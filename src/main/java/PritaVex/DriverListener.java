package PritaVex;

/** The events of a driver session, and of a listener that takes them on. */
public interface DriverListener {
	void setLevel(int level);

	void onEvent(int event, String cookie);

	void onFlags(int flag, int errorCode, boolean[] changed);

	void onPair(String info, String package_);

	void onTriple(int diag_level, String ins_text, String srvattr_text);

	void onStats(int os_type, long os_vers, long wrapper_vers, int proc_id);

	void onBlock(byte[] hash, String sqlamFileName, String hostName, String model, boolean[] b);

	void onText(String message);

	void onCount(int value);

	void onBinary(int flag, long context, int offset, byte[] data);
}
