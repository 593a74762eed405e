package PritaVex;

/** An entry submitted to an engine: a text, or a code with a name, a type and a message. */
class LogEntry {
	private final String text;
	private final int code;
	private final String name;
	private final String type;
	private final String message;

	LogEntry(String text) {
		this(text, 0, null, null, null);
	}

	LogEntry(int code, String name, String type, String message) {
		this(null, code, name, type, message);
	}

	private LogEntry(String text, int code, String name, String type, String message) {
		this.text = text;
		this.code = code;
		this.name = name;
		this.type = type;
		this.message = message;
	}

	/** The text of a text entry; null for a coded one. */
	String getText() {
		return text;
	}

	int getCode() {
		return code;
	}

	String getName() {
		return name;
	}

	String getType() {
		return type;
	}

	String getMessage() {
		return message;
	}
}
