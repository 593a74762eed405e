package PritaVex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An incremental (push) XML parser: parse() takes the next piece of the document and
 * processInput() reports each complete start and end tag, with its namespace URI, to the
 * overridable startElement/endElement, as soon as the tag's last character has arrived. Text,
 * comments, CDATA, processing instructions and declarations are skipped. The boolean of both
 * callbacks tells a self-closing tag ("<a/>"). When validating, an end tag must match the open
 * element.
 */
class XmlStreamParser {
	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	/** Set to accept what the subclass would otherwise refuse. */
	protected boolean lenient = false;
	private boolean validating = true;
	private final StringBuilder input = new StringBuilder();
	private final ArrayList<String> open = new ArrayList<String>();
	private final ArrayList<HashMap<String, String>> scopes = new ArrayList<HashMap<String, String>>();
	private Exception error = null;

	/** The arguments are the owner and context of the parse; events go to the overridable methods. */
	public XmlStreamParser(Object owner, Object context) {
	}

	public void setValidating(boolean validating) {
		this.validating = validating;
	}

	/** Records an error to be raised when the current callback returns (null clears it). */
	public void setError(Exception error) {
		this.error = error;
	}

	public void parse(String text) throws CodecException {
		input.append(text);
	}

	public void reset() {
		input.setLength(0);
		open.clear();
		scopes.clear();
		error = null;
	}

	public void startElement(String uri, String localName, String qName, boolean selfClosing) {
	}

	public void endElement(String uri, String localName, String qName, boolean selfClosing) {
	}

	/** The index just past the markup that starts the input, or -1 while it is incomplete. */
	private int markupEnd() {
		String s = input.toString();
		String[][] forms = { { "<!--", "-->" }, { "<![CDATA[", "]]>" }, { "<?", "?>" } };
		for (String[] form : forms) {
			if (s.startsWith(form[0])) {
				int end = s.indexOf(form[1], form[0].length());
				return end < 0 ? -1 : end + form[1].length();
			}
			if (form[0].startsWith(s)) {
				return -1; // may still become this form
			}
		}
		char quote = 0;
		for (int i = 1; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quote != 0) {
				quote = c == quote ? 0 : quote;
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '>') {
				return i + 1;
			}
		}
		return -1;
	}

	private String resolve(String qName) {
		int colon = qName.indexOf(':');
		String key = colon < 0 ? "" : qName.substring(0, colon);
		for (int i = scopes.size() - 1; i >= 0; i--) {
			String uri = scopes.get(i).get(key);
			if (uri != null) {
				return uri;
			}
		}
		return key.equals("xml") ? "http://www.w3.org/XML/1998/namespace" : "";
	}

	private void raise() throws CodecException {
		if (error != null) {
			Exception e = error;
			error = null;
			throw e instanceof CodecException ? (CodecException) e : new CodecException(e);
		}
	}

	/** Reports every tag that is complete in the input received so far. */
	public void processInput() throws CodecException {
		while (input.length() > 0) {
			if (input.charAt(0) != '<') {
				int lt = input.indexOf("<");
				input.delete(0, lt < 0 ? input.length() : lt);
				continue;
			}
			int end = markupEnd();
			if (end < 0) {
				return;
			}
			String tag = input.substring(1, end - 1);
			input.delete(0, end);
			if (tag.startsWith("!") || tag.startsWith("?")) {
				continue;
			}
			if (tag.startsWith("/")) {
				String qName = tag.substring(1).trim();
				if (open.isEmpty() || (validating && !open.get(open.size() - 1).equals(qName))) {
					throw new CodecException(603, "XML data is invalid: unexpected end tag \"" + qName + "\".");
				}
				String uri = resolve(qName);
				open.remove(open.size() - 1);
				scopes.remove(scopes.size() - 1);
				endElement(uri, qName.substring(qName.indexOf(':') + 1), qName, false);
				raise();
				continue;
			}
			boolean selfClosing = tag.endsWith("/");
			String body = selfClosing ? tag.substring(0, tag.length() - 1) : tag;
			int space = 0;
			while (space < body.length() && !Character.isWhitespace(body.charAt(space))) {
				space++;
			}
			String qName = body.substring(0, space);
			HashMap<String, String> scope = new HashMap<String, String>();
			Matcher m = ATTRIBUTE.matcher(body.substring(space));
			while (m.find()) {
				String name = m.group(1);
				String value = m.group(2) != null ? m.group(2) : m.group(3);
				if (name.equals("xmlns")) {
					scope.put("", value);
				} else if (name.startsWith("xmlns:")) {
					scope.put(name.substring(6), value);
				}
			}
			scopes.add(scope);
			open.add(qName);
			String uri = resolve(qName);
			String localName = qName.substring(qName.indexOf(':') + 1);
			startElement(uri, localName, qName, selfClosing);
			raise();
			if (selfClosing) {
				open.remove(open.size() - 1);
				scopes.remove(scopes.size() - 1);
				endElement(uri, localName, qName, true);
				raise();
			}
		}
	}
}
