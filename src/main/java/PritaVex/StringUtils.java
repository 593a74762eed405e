package PritaVex;

import java.nio.charset.Charset;
import java.util.ArrayList;

/** String helpers shared by the driver: null-safe tests, parsing, splitting and {n} formatting. */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) { return s == null || s.length() == 0; }
	public static boolean isEmpty(String s) { return isNullOrEmpty(s); }
	public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }
	public static boolean isInteger(String s) {
		if (isBlank(s)) return false;
		try { Long.parseLong(s.trim()); return true; } catch (NumberFormatException e) { return false; }
	}

	public static boolean equalsIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }
	/** Identifier names compare without regard to case. */
	public static boolean namesEqual(String a, String b) { return equalsIgnoreCase(a, b); }
	public static boolean sameName(String a, String b) { return equalsIgnoreCase(a, b); }
	public static boolean isSame(String a, String b) { return equalsIgnoreCase(a, b); }
	public static boolean matchesKey(String a, String b) { return equalsIgnoreCase(a, b); }
	public static boolean matches(String a, String b) { return equalsIgnoreCase(a, b); }
	public static boolean matchesText(String a, String b, boolean ignoreCase) { return ignoreCase ? equalsIgnoreCase(a, b) : isEqual(a, b); }
	public static boolean isEqual(String a, String b) { return a == null ? b == null : a.equals(b); }
	public static boolean equal(String a, String b) { return isEqual(a, b); }

	public static boolean containsValue(String[] values, String value, boolean ignoreCase) {
		if (values != null)
			for (String v : values)
				if (matchesText(v, value, ignoreCase)) return true;
		return false;
	}

	public static String trim(String s) { return s == null ? null : s.trim(); }
	/** Removes the leading occurrences of c. */
	public static String trimChar(String s, char c) {
		if (s == null) return null;
		int i = 0;
		while (i < s.length() && s.charAt(i) == c) i++;
		return s.substring(i);
	}
	/** Removes the trailing occurrences of c. */
	public static String trimTrailingChar(String s, char c) {
		if (s == null) return null;
		int i = s.length();
		while (i > 0 && s.charAt(i - 1) == c) i--;
		return s.substring(0, i);
	}

	public static String defaultIfNull(String s, String def) { return s == null ? def : s; }
	public static String orDefault(String s, String def) { return isNullOrEmpty(s) ? def : s; }
	/** A system setting, or def when it is not set. */
	public static String getOrDefault(String key, String def) { return System.getProperty(key, def); }

	public static String replace(String s, String find, String with) { return s == null ? null : s.replace(find, with); }
	public static String replaceAll(String s, String regex, String with) { return s == null ? null : s.replaceAll(regex, with); }
	/** The pattern with {0}, {1}, ... replaced by the parts (ValueNode writes a parameter marker such as ":{0}"). */
	public static String appendAll(String s, String[] parts) { return format(s, (Object[]) parts); }
	public static String join(String sep, String[] parts) { return String.join(sep, parts); }
	/** Lower-case lookup key of a name. */
	public static String toKey(String s) { return s == null ? null : s.toLowerCase(); }

	/** Replaces {0}, {1}, ... with the arguments; other text is kept as written. */
	public static String format(String pattern, Object... args) {
		if (pattern == null || args == null) return pattern;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			int end = c == '{' ? pattern.indexOf('}', i) : -1;
			if (end > i + 1 && isInteger(pattern.substring(i + 1, end))) {
				int n = Integer.parseInt(pattern.substring(i + 1, end).trim());
				if (n >= 0 && n < args.length) {
					sb.append(args[n]);
					i = end;
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
	public static String formatSingle(String pattern, String arg) { return format(pattern, arg); }

	public static int parseInt(String s) { return Integer.parseInt(s.trim()); }
	public static int parseInt(String s, int def) {
		try { return s == null ? def : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
	}
	public static int toInt(String s, int def) { return parseInt(s, def); }
	public static boolean toBoolean(String s, boolean def) {
		return isBlank(s) ? def : Boolean.TRUE.equals(booleanOf(s));
	}
	/** Parses a boolean setting; a value that is not a boolean is an error. */
	public static boolean parseBoolean(String s, boolean def) throws FormatException {
		if (isBlank(s)) return def;
		Boolean b = booleanOf(s);
		if (b == null) throw new FormatException("StringUtils", "Invalid boolean value: " + s.trim());
		return b;
	}
	/** true/yes/1/on or false/no/0/off (trimmed, any case); null for other text. */
	private static Boolean booleanOf(String s) {
		String t = s == null ? "" : s.trim();
		if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("yes") || t.equals("1") || t.equalsIgnoreCase("on")) return true;
		if (t.equalsIgnoreCase("false") || t.equalsIgnoreCase("no") || t.equals("0") || t.equalsIgnoreCase("off")) return false;
		return null;
	}

	/** Splits on a literal separator; items are trimmed and, with removeEmpty, empty ones dropped. Null for null. */
	public static String[] split(String s, boolean removeEmpty, String sep) {
		if (s == null) return null;
		ArrayList<String> list = new ArrayList<String>();
		int start = 0, i;
		while (true) {
			i = s.indexOf(sep, start);
			String item = (i < 0 ? s.substring(start) : s.substring(start, i)).trim();
			if (!removeEmpty || item.length() > 0) list.add(item);
			if (i < 0) break;
			start = i + sep.length();
		}
		return list.toArray(new String[list.size()]);
	}
	public static String[] split(String s, boolean removeEmpty, char sep) { return split(s, removeEmpty, String.valueOf(sep)); }
	public static String[] split(String s, String sep) { return split(s, false, sep); }

	/** Schema and object names compare unquoted and in upper case, as Oracle stores them. */
	public static String normalizeName(String s) { return s == null ? null : unquoteName(s.trim()).toUpperCase(); }
	public static String unquoteName(String s) {
		if (s == null || s.length() < 2) return s;
		char a = s.charAt(0), b = s.charAt(s.length() - 1);
		if ((a == '"' && b == '"') || (a == '[' && b == ']') || (a == '`' && b == '`')) return s.substring(1, s.length() - 1);
		return s;
	}

	/** The scheme of a URI ("ldap" of "ldap://host"), or null. */
	public static String getScheme(String uri) {
		int i = uri == null ? -1 : uri.indexOf(':');
		return i <= 0 ? null : uri.substring(0, i);
	}

	/**
	 * Reads the parts of text named by a template like "${Server}:${Port}/${DN}" into a connection
	 * string "Server=...;Port=...;DN=...". Leading slashes are skipped; a part whose separator is
	 * missing is left out (so "host/dn" gives Server and DN).
	 */
	public static String matchTemplate(String text, String template) {
		ArrayList<String> names = new ArrayList<String>(), seps = new ArrayList<String>();
		int i = 0;
		while ((i = template.indexOf("${", i)) >= 0) {
			int e = template.indexOf('}', i);
			names.add(template.substring(i + 2, e));
			int n = template.indexOf("${", e);
			seps.add(n < 0 ? template.substring(e + 1) : template.substring(e + 1, n));
			i = e + 1;
		}
		String rest = trimChar(text, '/');
		StringBuilder sb = new StringBuilder();
		int v = 0;
		while (v < names.size() && rest.length() > 0) {
			int j = v, at = -1;
			for (; j < names.size() - 1 && at < 0; j++)
				at = seps.get(j).length() > 0 ? rest.indexOf(seps.get(j)) : -1;
			String value = at < 0 ? rest : rest.substring(0, at);
			sb.append(names.get(v)).append('=').append(quoteValue(value)).append(';');
			if (at < 0) break;
			rest = rest.substring(at + seps.get(j - 1).length());
			v = j;
		}
		return sb.toString();
	}
	private static String quoteValue(String v) {
		return v.indexOf(';') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\'') >= 0 ? "\"" + v.replace("\"", "\"\"") + "\"" : v;
	}

	/** Undoes backslash escapes (\n, \t, \", \\, \/, \\uXXXX). */
	public static String unescape(String s) {
		if (s == null || s.indexOf('\\') < 0) return s;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 >= s.length()) { sb.append(c); continue; }
			c = s.charAt(++i);
			switch (c) {
			case 'n': sb.append('\n'); break;
			case 't': sb.append('\t'); break;
			case 'r': sb.append('\r'); break;
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case 'u':
				if (i + 4 < s.length()) { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break; }
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String fromBytes(byte[] b, String charset) { return new String(b, Charset.forName(charset)); }
	public static byte[] toBytes(String s, String charset) { return s.getBytes(Charset.forName(charset)); }

	/** The message of an error, or its class name when it has none. */
	public static String getMessage(Throwable e) {
		if (e == null) return "";
		String m = e.getMessage();
		return isNullOrEmpty(m) ? e.getClass().getName() : m;
	}
	public static String getErrorMessage(Throwable e) { return getMessage(e); }
	public static String messageOf(Throwable e) { return getMessage(e); }
	public static String getErrorType(Throwable e) { return e.getClass().getSimpleName(); }
	public static String nameOf(Object o) { return o.getClass().getSimpleName(); }
	/** An error's message, or the name of any other object (the source of an error). */
	public static String describe(Object o) { return o instanceof Throwable ? getMessage((Throwable) o) : nameOf(o); }

	/** A boolean text as "true" or "false"; text that is no boolean gives the default. */
	public static String convert(String s, boolean def) {
		Boolean b = booleanOf(s);
		return String.valueOf(b == null ? def : b);
	}
	/** The lookup key of a class name: trimmed, in lower case. */
	public static String normalize(String s) { return s == null ? null : s.trim().toLowerCase(); }
	/** The text with its first letter in upper case. */
	public static String capitalize(String s) { return isNullOrEmpty(s) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }
	/** The last part of a file path. */
	public static String getFileName(String path) { return path == null ? null : path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1); }
	/** Reads a date and time; a time of day alone falls on the date of the reference. */
	public static DateTimeValue parseFormat(String text, DateTimeValue reference) throws FormatException {
		String s = text.trim();
		if (s.length() <= 12 && s.indexOf(':') > 0 && s.indexOf('-') < 0)
			return new DateTimeValue(reference.toLocalDateTime().toLocalDate().atTime(java.time.LocalTime.parse(s)), reference.getOffsetSeconds());
		return (DateTimeValue) new ValueFormatter().convert(s, 93, 0);
	}
}
