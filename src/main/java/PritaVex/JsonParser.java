package PritaVex;

/**
 * Reads JSON text and reports it to a JsonHandler as events (see there). A parser that is not
 * strict also takes member names without quotes, commas before a closing bracket, and comments.
 */
public class JsonParser {
	private final JsonHandler handler;
	private boolean strict = true;
	private boolean bracketEvents;
	private String text;
	private int pos;

	public JsonParser(JsonHandler handler) {
		this.handler = handler;
	}

	public void setStrict(boolean strict) { this.strict = strict; }

	/** Sets an option "Name=Value": FireEventsOnBrackets reports the brackets; other options have no effect. */
	public void config(String setting) {
		int eq = setting.indexOf('=');
		if (eq > 0 && setting.substring(0, eq).trim().equalsIgnoreCase("FireEventsOnBrackets")) {
			bracketEvents = StringUtils.toBoolean(setting.substring(eq + 1), false);
		}
	}

	public void parse(String text) throws FormatException {
		this.text = text;
		pos = 0;
		handler.onStartDocument();
		handler.onStartElement("json");
		value();
		handler.onEndElement("json");
		if (skipSpace() < text.length()) fail("Unexpected text after the JSON value");
		handler.onEndDocument();
	}

	/** Reads a value; false when it was a scalar (reported as its text). */
	private boolean value() throws FormatException {
		char c = skipSpace() < text.length() ? text.charAt(pos) : 0;
		if (c == '{' || c == '[') {
			pos++;
			if (bracketEvents) handler.onStartElement(String.valueOf(c));
			char close = c == '{' ? '}' : ']';
			while (peek() != close) {
				if (c == '{') {
					String name = peek() == '"' ? unquote(string()) : word();
					expect(':');
					handler.onStartElement(name);
					value();
					handler.onEndElement(name);
				} else if (!value()) {
					handler.onEndElement("");
				}
				if (peek() == close) break;
				expect(',');
				if (strict && peek() == close) fail("Value expected");
			}
			pos++;
			if (bracketEvents) handler.onEndElement(String.valueOf(close));
			return true;
		}
		handler.onCharacters(c == '"' ? string() : word());
		return false;
	}

	private char peek() throws FormatException {
		if (skipSpace() >= text.length()) fail("Unexpected end of the JSON text");
		return text.charAt(pos);
	}

	private void expect(char c) throws FormatException {
		if (peek() != c) fail("'" + c + "' expected");
		pos++;
	}

	/** A quoted string as written, quotes and escapes included. */
	private String string() throws FormatException {
		int start = pos++;
		while (pos < text.length() && text.charAt(pos) != '"') pos += text.charAt(pos) == '\\' ? 2 : 1;
		if (pos >= text.length()) fail("Unterminated string");
		return text.substring(start, ++pos);
	}

	/** A number, true, false or null (any bare name when not strict). */
	private String word() throws FormatException {
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "+-._$".indexOf(text.charAt(pos)) >= 0)) pos++;
		String w = text.substring(start, pos);
		if (w.isEmpty() || (strict && !w.matches("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?"))) fail("Unexpected character");
		return w;
	}

	private static String unquote(String s) {
		return StringUtils.unescape(s.substring(1, s.length() - 1));
	}

	/** Skips white space (and, when not strict, comments); the position reached. */
	private int skipSpace() throws FormatException {
		while (pos < text.length()) {
			if (Character.isWhitespace(text.charAt(pos))) {
				pos++;
			} else if (!strict && text.startsWith("/*", pos)) {
				int end = text.indexOf("*/", pos + 2);
				if (end < 0) fail("Unterminated comment");
				handler.onComment(text.substring(pos + 2, end));
				pos = end + 2;
			} else if (!strict && text.startsWith("//", pos)) {
				int end = text.indexOf('\n', pos);
				end = end < 0 ? text.length() : end;
				handler.onComment(text.substring(pos + 2, end));
				pos = end;
			} else {
				break;
			}
		}
		return pos;
	}

	private void fail(String message) throws FormatException {
		String text = message + " at position " + pos + ".";
		handler.onError(1, text);
		throw new FormatException("JSON", "Invalid JSON: " + text);
	}
}
