package PritaVex;

/** Where a connection writes its log: messages by level (1 = least detail) and category. */
public interface ConnectionLogSink {
	boolean isEnabled(int level, LogCategory category);

	/** Logs a message whose {0}, {1}, ... are replaced with args. */
	void log(int level, LogCategory category, String message, Object... args);
}
