package PritaVex;

/** Makes errors from a message pattern with {0}-style arguments. */
public class ErrorFactory {
	public static QueryException create(int code, String message, Object... args) {
		return QueryExceptionFactory.create(new ErrorInfo(code, StringUtils.format(message, args)));
	}

	public static FormatException create(String source, String message, Object... args) {
		return new FormatException(source, StringUtils.format(message, args));
	}

	/** The text of a message (messages are not translated). */
	public static String text(String message) { return message; }
}
