/*
 * Produces a connect descriptor for a TCPS connection that carries a wallet location, with
 * fromDataSource as the entry point. With no data source, it fills TEMPLATE through
 * buildDescriptor. A host:port/service data source is parsed as a URL and also fed to
 * buildDescriptor. Text that already holds a DESCRIPTION block is parsed by parseNode into a Node
 * tree and a name table, edited to force TCPS and a WALLET_LOCATION, then written back out by
 * appendNode.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** Helper class that builds the Connect Descriptor. */
public class ConnectDescriptorBuilder {
	/**
	 * The replace call binds only to the last literal, so the wallet location fills slot {3} while
	 * HOST keeps {0}. The slots are host, port, service name or SID, and wallet location.
	 */
	private static final String TEMPLATE =
		"(DESCRIPTION=\n" +
			"\t(ADDRESS=(PROTOCOL=TCPS)(HOST={0})(PORT={1}))\n" +
			"\t(CONNECT_DATA=(SERVICE_NAME={2}))\n" +
			"\t(SECURITY=(WALLET_LOCATION={0}))".replace("{0}", "{3}") + "\n" + ")";

	// **********************************************************

	private static int parseNode(int start, char[] chars, Node node, Hashtable<String, Node> nameTable)
		throws QueryException
	{
		// Fills node from one parenthesised NAME=VALUE group and recurses into nested groups. It
		// returns the index of the group's closing parenthesis, or -1 if the text ends first. For
		// (A=(B=c)), the root gets name A and value (B=c), and its child gets B and c. current
		// holds an open quote character, so brackets and '=' inside quotes are skipped.
		Character current = null;
		int prevStart = -1;
		int startOffset = -1;
		int recursive = 0;
		for (int i = start; i < chars.length; i++) {
			if (current == null) {
				if (chars[i] == '#') {
					do { i++; } while (i < chars.length && chars[i] != '\n');
					continue;
				}
				if (chars[i] == '(') {
					if (recursive == 0) {
						prevStart = i + 1;
						node.start = prevStart;
						recursive++;
						continue;
					}

					int prev = i;
					Node child = new Node(node);
					i = parseNode(i, chars, child, nameTable);
					if (i == -1)
						throw QueryExceptionFactory.create(new ErrorInfo(327683,
							"DataSource property has to be valid at position: " + prev));
				}
				else if (chars[i] == '=' && recursive == 1) {
					startOffset = i + 1;
					if (prevStart < 0) {
						throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE,
							"Data Source value incorrect. Check value near character \'=\' at position " + i));
					}

					String cn = new String(chars, prevStart, i - prevStart);
					node.name = cn;
					// Keys are upper-cased. A repeated name overwrites the earlier entry, so
					// lookups see the last node parsed with that name.
					nameTable.put(cn.toUpperCase(), node);
					prevStart = -1;
				}
				else if (chars[i] == ')') {
					if (startOffset >= 0) {
						// The value is the raw text between '=' and ')', nested groups included,
						// so a parent's value repeats its children's text.
						node.value = new String(chars, startOffset, i - startOffset);
						node.end = i;
						return i;
					}

					throw QueryExceptionFactory.create(new ErrorInfo(327683,
						"DataSource property has to be valid at position: " + i));
				}
				else if (chars[i] == '"' || chars[i] == '\'') {
					current = chars[i];
				}
			}
			else if (chars[i] == current && !(i - 1 >= 0 && chars[i - 1] == '\\' && i - 2 >= 0 && chars[i - 2] != '\\')) {
				current = null;
			}
		}
		return -1;
	}

	// **********************************************************

	private static StringBuilder appendNode(StringBuilder sb, Node node, StringBuilder indent) {
		// Only leaves print their value. A parent is rebuilt from its children list, so children
		// added or removed after parsing show up in the output.
		sb.append(indent).append("(").append(node.name).append("=");

		if (node.children.size() == 0) {
			sb.append(node.value);
		}
		else {
			String s = "\n";
			sb.append(s);
			StringBuilder child = new StringBuilder().append(indent).append(" ");
			for (Node n : node.children) {
				sb = appendNode(sb.append(child), n, child);
			}
			sb.append(child);
		}
		sb.append(")\n");
		return sb;
	}

	// **********************************************************

	private static String buildDescriptor(
		String host,
		String port,
		String serviceName,
		String sid,
		String walletLocation)
	{
		// A non-empty sid wins over serviceName: it goes into slot {2}, and the SERVICE_NAME key
		// is then renamed to SID.
		boolean useSid = (!StringUtils.isNullOrEmpty(sid));
		String str = StringUtils.format(TEMPLATE, new String[] {
			host, port, useSid ? sid : serviceName,  walletLocation});
		return useSid ? StringUtils.replace(str, "(SERVICE_NAME=", "(SID=") : str;
	}

	// **********************************************************

	/** Builds a Connect Descriptor with SID parameter. */
	public static String buildSidDescriptor(String host, String port, String sid) {
		final String DESCRIPTION =
			("(DESCRIPTION=\n" +
			"\t(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1}))\n" +
			"\t(CONNECT_DATA=(SID={2}))\n" + ")");
		return StringUtils.format(DESCRIPTION,
			new String[] { host, port, sid });
	}

	// **********************************************************

	/** Builds a Connect Descriptor using the parameters provided. */
	public static String fromDataSource(String dataSource, String host, String port, String serviceName,
		String sid, String walletLocation) throws QueryException
	{
		//** Quote the wallet location if it contains spaces
		walletLocation = quoteIfNeeded(walletLocation);

		if (dataSource == null) {
			return buildDescriptor(host, port, serviceName, sid, walletLocation);
		}

		try {
			// The scheme prefix lets host:port/service be parsed as a URL. For myhost:1522/orcl
			// this gives host myhost, port 1522 and path /orcl, so the service name becomes orcl.
			UrlParser parser = new UrlParser("mock://" + dataSource);

			String rhost = parser.getHost();
			if (rhost != null) {
				String serviceString = parser.getPath();
				if (StringUtils.isNullOrEmpty(serviceString)) {
					return dataSource;
				}

				String rserviceName = StringUtils.trimChar(serviceString, '/');
				int rport = parser.getPort();

				if (rport < 0) {
					rport = 1521;
				}

				return buildDescriptor(rhost, String.valueOf(rport), rserviceName, null, walletLocation);
			}
		}
		catch (Exception t) { }

		// Any URL parse failure lands here. Text without "description" in any case is returned
		// unchanged; otherwise it is wrapped in parentheses as needed so that parseNode sees one
		// outer group.
		if (!dataSource.toLowerCase().contains("description")) {
			return dataSource;
		}
		String temp = dataSource;
		if (!temp.startsWith("(")) {
			temp = "(" + temp;
		}
		if (!temp.endsWith(")")) {
			temp = temp + ")";
		}
		Node root = new Node(null);
		Hashtable nameTable = new Hashtable();
		char[] chars = temp.toCharArray();
		parseNode(0, chars, root, nameTable);

		if (nameTable.containsKey("WALLET_LOCATION")) {
			Node walletLocationNode = (Node) nameTable.get("WALLET_LOCATION");
			// A non-empty WALLET_LOCATION is kept, and the text is returned unrewritten. An empty
			// one is detached from its parent so that a new one can be added below, unless it has
			// no parent.
			if (!StringUtils.isNullOrEmpty(walletLocationNode.value)) {
				return temp;
			}
			if (walletLocationNode.parent != null) {
				walletLocationNode.parent.children.remove(walletLocationNode);
				nameTable.remove("WALLET_LOCATION");
			}
			else {
				return temp;
			}
		}
		walletLocation = walletLocation.trim();
		walletLocation = StringUtils.trimChar(walletLocation, '\'');
		walletLocation = StringUtils.trimTrailingChar(walletLocation, '\'');
		walletLocation = StringUtils.trimChar(walletLocation, '"');
		walletLocation = StringUtils.trimTrailingChar(walletLocation, '"');
		walletLocation = "\"" + walletLocation + "\"";
		if (nameTable.containsKey("DESCRIPTION") && nameTable.containsKey("ADDRESS")) {
			if (!nameTable.containsKey("PROTOCOL")) {
				Node addressNode = (Node) nameTable.get("ADDRESS");
				new Node("PROTOCOL", "TCPS", addressNode);
			}
			else {
				Node protocolNode = (Node) nameTable.get("PROTOCOL");
				// Only the last PROTOCOL group parsed is changed, since nameTable keeps one node
				// per name.
				protocolNode.value = "TCPS";
			}
			Node descNode = (Node) nameTable.get("DESCRIPTION");
			if (!nameTable.containsKey("SECURITY")) {
				String str = StringUtils.formatSingle(
					"(WALLET_LOCATION={0})", walletLocation);
				// The new SECURITY node is a leaf whose value is the preformatted WALLET_LOCATION
				// group, so appendNode prints it verbatim.
				new Node("SECURITY", str, descNode);
			}
			else {
				Node securityNode = (Node) nameTable.get("SECURITY");
				new Node("WALLET_LOCATION", walletLocation, securityNode);
			}
			StringBuilder sb = new StringBuilder();
			sb = appendNode(sb, descNode, new StringBuilder());
			return sb.toString();
		}

		throw QueryExceptionFactory.create(new ErrorInfo(327683,
			"DataSource property has to be valid."));
	}

	// **********************************************************

	/** Adds quotes around the input string if it contains spaces. */
	private static String quoteIfNeeded(String iLocation) {
		// A value containing a space is wrapped in double quotes unless it is already enclosed in
		// matching double or single quotes. For example, C:\my wallet becomes "C:\my wallet".
		iLocation = StringUtils.trim(iLocation);

		if (!iLocation.contains(" ")) {
			return iLocation;
		}
		if (iLocation.startsWith("\"") && iLocation.endsWith("\"")) {
			return iLocation;
		}
		if (iLocation.startsWith("'") && iLocation.endsWith("'")) {
			return iLocation;
		}

		return "\"" + iLocation + "\"";
	}

	// **********************************************************

	static class Node {
		public int start;
		public int end;
		public String name;
		public String value;
		public Node parent;
		public List<Node> children = new ArrayList<Node>();

		public Node(String name, String value, Node parent) {
			this.name = name;
			this.value = value;
			this.parent = parent;
			if (parent != null) {
				parent.children.add(this);
			}
		}

		public Node(Node parent) {
			this(null, null, parent);
		}
	}
}
