package PritaVex;

/**
 * Events of a remote command (RemoteCommand).
 */
public interface CommandListener {
	void info(int level, String message);

	void warning(int code, String message);

	void error(int code, String message);

	void stdOut(byte[] data);

	void stdErr(byte[] data);
}
