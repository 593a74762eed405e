package PritaVex;

/** Builds the ErrorInfo of a message with {0}-style arguments and an error code. */
public class ErrorMessage {
	private final String message;
	private int code;

	private ErrorMessage(String message) {
		this.message = message;
	}

	public static ErrorMessage format(String pattern, Object... args) {
		return new ErrorMessage(StringUtils.format(pattern, args));
	}

	public ErrorMessage withCode(int code) {
		this.code = code;
		return this;
	}

	public ErrorInfo build() {
		return new ErrorInfo(code, message);
	}
}
