package PritaVex;

/** The checked error of the driver code: a source (the component that failed) and a message. */
public class FormatException extends Exception {
	private final String source;

	public FormatException(String source, String message) {
		this(source, message, null);
	}

	/** The detail (for instance a file and line) is appended to the message. */
	public FormatException(String source, String message, String detail) {
		super(detail == null ? message : message + detail);
		this.source = source;
	}

	public String getSource() { return source; }
}
