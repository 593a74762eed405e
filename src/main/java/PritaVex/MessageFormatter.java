package PritaVex;

/** Formats messages: the pattern is translated as a log message and its {0}, {1}, ... replaced by the arguments. */
public class MessageFormatter {
	public static final String LOG_CATEGORY = "log";

	public static String format(Translator translator, String pattern, Object... args) {
		return StringUtils.format(translator == null ? pattern : translator.translate(LOG_CATEGORY, pattern), args);
	}

	public static String format(String pattern, Object... args) {
		return format(null, pattern, args);
	}
}
