package PritaVex;

import java.util.Hashtable;

/** Reads connection strings: "Name=value;Name2='value; with semicolon';..." (values may be quoted with ' or "). */
public class ConnectionStringParser {

	/** The properties of a connection string, by lower-case name. */
	public static Hashtable<String, String> parse(String connectionString) throws FormatException {
		return parse(connectionString, true);
	}

	/** The properties of a connection string; with lowerCaseNames the names are lower-cased. */
	public static Hashtable<String, String> parse(String connectionString, boolean lowerCaseNames) throws FormatException {
		Hashtable<String, String> result = new Hashtable<String, String>();
		if (connectionString == null)
			return result;
		int i = 0, n = connectionString.length();
		while (i < n) {
			int eq = connectionString.indexOf('=', i);
			int semi = connectionString.indexOf(';', i);
			if (eq < 0 || (semi >= 0 && semi < eq)) {
				if ((semi < 0 ? connectionString.substring(i) : connectionString.substring(i, semi)).trim().length() > 0)
					throw new FormatException("ConnectionString", "Invalid connection string: expected Name=Value near '" + connectionString.substring(i) + "'.");
				i = semi < 0 ? n : semi + 1;
				continue;
			}
			String name = connectionString.substring(i, eq).trim();
			i = eq + 1;
			while (i < n && connectionString.charAt(i) == ' ')
				i++;
			StringBuilder value = new StringBuilder();
			if (i < n && (connectionString.charAt(i) == '"' || connectionString.charAt(i) == '\'')) {
				char q = connectionString.charAt(i++);
				while (true) {
					if (i >= n)
						throw new FormatException("ConnectionString", "Invalid connection string: unclosed quote in the value of " + name + ".");
					char c = connectionString.charAt(i++);
					if (c == q && i < n && connectionString.charAt(i) == q) {
						value.append(q);
						i++;
					} else if (c == q)
						break;
					else
						value.append(c);
				}
				int end = connectionString.indexOf(';', i);
				i = end < 0 ? n : end + 1;
			} else {
				int end = connectionString.indexOf(';', i);
				value.append(connectionString, i, end < 0 ? n : end);
				i = end < 0 ? n : end + 1;
			}
			if (name.length() > 0)
				result.put(lowerCaseNames ? name.toLowerCase() : name, value.toString().trim());
		}
		return result;
	}

	/** The properties of a connection string, by lower-case name. */
	public static Hashtable<String, String> parseProperties(String connectionString) throws FormatException {
		return parse(connectionString, true);
	}

	/** The user-defined types the connection's settings describe; this driver has no setting that describes any. */
	public static UdtInfo[] parseUdtInfo(ConnectionSettings settings, String typeName, String catalog, String schema) {
		return new UdtInfo[0];
	}
}
