package PritaVex;

import java.util.Vector;

/**
 * One "name=value" attribute of a header value such as Set-Cookie ("a=b; Path=/; Secure").
 */
class NameValuePair {
	private final String name;
	private final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/** The ";"-separated attributes of s, in order; a bare attribute has the value "". */
	public static Vector parseAll(String s) {
		Vector<NameValuePair> pairs = new Vector<NameValuePair>();
		for (String part : Codec.split(s, ";", true)) {
			if (part.length() == 0) {
				continue;
			}
			int eq = part.indexOf('=');
			String value = eq < 0 ? "" : part.substring(eq + 1).trim();
			if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			pairs.add(new NameValuePair(eq < 0 ? part : part.substring(0, eq).trim(), value));
		}
		return pairs;
	}

	/** The value of the first attribute with the name (case-insensitive) after the first pair, or "". */
	public static String findValue(Vector pairs, String name) {
		for (int i = 1; i < pairs.size(); i++) {
			NameValuePair p = (NameValuePair) pairs.elementAt(i);
			if (p.name.equalsIgnoreCase(name)) {
				return p.value;
			}
		}
		return "";
	}

	public static boolean hasName(Vector pairs, String name) {
		for (int i = 1; i < pairs.size(); i++) {
			if (((NameValuePair) pairs.elementAt(i)).name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
