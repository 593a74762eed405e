package PritaVex;

/** Text written into a log line. */
public class LogText {
	/** The text on one line: line breaks and tabs are written as \n, \r and \t. */
	public static String escape(String text) {
		return text == null ? null : text.replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
	}
}
