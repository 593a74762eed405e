package PritaVex;

/**
 * Events of an interactive shell (PromptingShell).
 */
public interface ShellListener {
	void info(int level, String message);

	void debug(int level, String message);

	void error(int code, String message);

	void onStdOut(byte[] data);

	void onStdErr(byte[] data);
}
