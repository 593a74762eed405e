package PritaVex;

/** Splits a URL of the form scheme://host[:port][/path] into its parts. */
public class UrlParser {
	private final String host;
	private final int port;
	private final String path;

	/** Fails on text that is not such a URL (no "://", an empty host, a bad port or characters no host has). */
	public UrlParser(String url) throws FormatException {
		int s = url.indexOf("://");
		if (s <= 0)
			throw new FormatException("UrlParser", "Invalid URL: " + url);
		String rest = url.substring(s + 3);
		int slash = rest.indexOf('/');
		String authority = slash < 0 ? rest : rest.substring(0, slash);
		path = slash < 0 ? "" : rest.substring(slash);
		int colon = authority.lastIndexOf(':');
		String h = colon < 0 || authority.endsWith("]") ? authority : authority.substring(0, colon);
		if (h.length() == 0 || !h.matches("[A-Za-z0-9._\\-\\[\\]:%]+"))
			throw new FormatException("UrlParser", "Invalid host in URL: " + url);
		host = h;
		try {
			port = colon < 0 || authority.endsWith("]") ? -1 : Integer.parseInt(authority.substring(colon + 1));
		} catch (NumberFormatException e) {
			throw new FormatException("UrlParser", "Invalid port in URL: " + url);
		}
	}

	public String getHost() { return host; }
	public int getPort() { return port; }
	public String getPath() { return path; }
}
