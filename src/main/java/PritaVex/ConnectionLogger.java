/*
 * Declares one callback for logging a formatted message with a level and tag.
 */
package PritaVex;

public interface ConnectionLogger {
	void logMessage(int level, String tag, String messageFormat, Object... args);
}
