package PritaVex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.ServiceUnavailableException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;
import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * An LDAP client session: bind, search and unbind, through the JDK's JNDI LDAP provider. Settings are
 * set first; errors set the result code and description and are thrown as NamingFailure; found entries
 * are handed to the listener one by one, with their attributes readable by index.
 */
public class LdapSession {
	private static final ThreadLocal<LdapSession> binding = new ThreadLocal<LdapSession>();

	private final LdapResultListener listener;
	private String serverName;
	private int serverPort = 389;
	private int sslStartMode = 3;
	private int authMechanism;
	private int sslProvider;
	private int timeout = 60;
	private int ldapVersion = 3;
	private String dn = "";
	private String password = "";
	private SSLContext sslContext;
	private String firewallHost;
	private int firewallPort;
	private String firewallUser;
	private String firewallPassword;
	private int firewallType;
	private int searchScope = 2;
	private int searchTimeLimit;
	private boolean searchReturnValues = true;
	private String[] attributes;
	private int resultCode;
	private String resultDescription = "";
	private LdapContext context;
	private StartTlsResponse tls;
	private final ArrayList<String> attrNames = new ArrayList<String>();
	private final ArrayList<String> attrValues = new ArrayList<String>();

	public LdapSession(LdapResultListener listener) {
		this.listener = listener;
	}

	/** 1: TLS from the start (ldaps), 2: StartTLS after connecting, 3: no TLS. */
	public void setSslStartMode(int mode) { sslStartMode = mode; }
	/** 0: simple, 1: DIGEST-MD5, 2: negotiate (Kerberos). */
	public void setAuthMechanism(int mechanism) { authMechanism = mechanism; }
	public void setServerName(String name) { serverName = name; }
	public void setServerPort(int port) { serverPort = port; }
	/** Connect and read timeout in seconds (0: none). */
	public void setTimeout(int seconds) { timeout = seconds; }
	/** Takes a "Name=value" component option; the JNDI client has no use for the ones it is given. */
	public void applyConfig(String setting) {
	}
	public void setSslProvider(int provider) { sslProvider = provider; }
	public void setSslContext(SSLContext context) { sslContext = context; }
	/** The DN to bind as, and after binding the base DN of searches. */
	public void setDn(String dn) { this.dn = dn == null ? "" : dn; }
	public void setPassword(String password) { this.password = password == null ? "" : password; }
	public void setLdapVersion(int version) { ldapVersion = version; }

	public void resetFirewall() {
		firewallHost = firewallUser = firewallPassword = null;
		firewallPort = firewallType = 0;
	}
	public void setFirewallHost(String host) { firewallHost = host; }
	public void setFirewallPort(int port) { firewallPort = port; }
	public void setFirewallUser(String user) { firewallUser = user; }
	public void setFirewallPassword(String password) { firewallPassword = password; }
	/** 0: none, 1: HTTP tunnel (CONNECT), 2: SOCKS4 (4a), 3: SOCKS5. */
	public void setFirewallType(int type) { firewallType = type; }

	/** 0: the base object only, 1: one level below it, 2: the whole subtree. */
	public void setSearchScope(int scope) { searchScope = scope; }
	public void setSearchTimeLimit(int seconds) { searchTimeLimit = seconds; }
	public void setSearchReturnValues(boolean value) { searchReturnValues = value; }
	/** The attributes a search returns, separated by commas or spaces (all when empty). */
	public void setAttributes(String list) {
		attributes = StringUtils.isBlank(list) ? null : list.trim().split("[,\\s]+");
	}

	public int getResultCode() { return resultCode; }
	public String getResultDescription() { return resultDescription; }
	public boolean isConnected() { return context != null; }
	public int getAttributeCount() { return attrNames.size(); }
	public String getAttributeName(int i) { return attrNames.get(i); }
	public String getAttributeValue(int i) { return attrValues.get(i); }

	/** Connects to the server and binds with the DN and password (anonymously without a DN). */
	public void bind() {
		resultCode = 0;
		resultDescription = "";
		if (context != null)
			unbind();
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, (sslStartMode == 1 ? "ldaps://" : "ldap://") + hostForUrl() + ":" + serverPort);
		env.put("java.naming.ldap.version", String.valueOf(ldapVersion));
		env.put(Context.REFERRAL, "ignore");
		if (timeout > 0)
			env.put("com.sun.jndi.ldap.read.timeout", String.valueOf(timeout * 1000L));
		boolean customSockets = (sslStartMode == 1 && sslContext != null) || (firewallType != 0 && !StringUtils.isNullOrEmpty(firewallHost));
		if (customSockets)
			env.put("java.naming.ldap.factory.socket", SessionSocketFactory.class.getName());
		else if (timeout > 0)
			env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(timeout * 1000L));
		Hashtable<String, Object> auth = new Hashtable<String, Object>();
		if (dn.length() > 0 || authMechanism == 2) {
			auth.put(Context.SECURITY_AUTHENTICATION, authMechanism == 1 ? "DIGEST-MD5" : authMechanism == 2 ? "GSSAPI" : "simple");
			if (dn.length() > 0) {
				auth.put(Context.SECURITY_PRINCIPAL, dn);
				auth.put(Context.SECURITY_CREDENTIALS, password);
			}
		} else {
			auth.put(Context.SECURITY_AUTHENTICATION, "none");
		}
		binding.set(this);
		try {
			if (sslStartMode == 2) {
				context = new InitialLdapContext(env, null);
				tls = (StartTlsResponse) context.extendedOperation(new StartTlsRequest());
				tls.negotiate(sslSocketFactory());
				listener.onSslStatus("STARTTLS", "TLS negotiated", "", "", "");
				// the bind with these credentials is made, over TLS, by the next operation
				for (String key : auth.keySet())
					context.addToEnvironment(key, auth.get(key));
			} else {
				env.putAll(auth);
				context = new InitialLdapContext(env, null);
			}
			listener.onConnected(0, "");
		} catch (NamingException | IOException e) {
			fail(e, true);
		} finally {
			binding.remove();
		}
	}

	/** Searches below the DN with an LDAP filter ("objectClass=*" or "(cn=x)"); each entry goes to onSearchResult. */
	public void search(String filter) {
		resultCode = 0;
		resultDescription = "";
		if (context == null) {
			resultCode = 91;
			resultDescription = "Not connected to an LDAP server.";
			throw new NamingFailure(new IllegalStateException(resultDescription));
		}
		SearchControls controls = new SearchControls();
		controls.setSearchScope(searchScope == 0 ? SearchControls.OBJECT_SCOPE : searchScope == 1 ? SearchControls.ONELEVEL_SCOPE : SearchControls.SUBTREE_SCOPE);
		controls.setTimeLimit(searchTimeLimit * 1000);
		controls.setReturningAttributes(attributes);
		String f = filter.trim().startsWith("(") ? filter.trim() : "(" + filter.trim() + ")";
		try {
			NamingEnumeration<SearchResult> results = context.search(dn, f, controls);
			while (results.hasMore()) {
				SearchResult entry = results.next();
				attrNames.clear();
				attrValues.clear();
				NamingEnumeration<? extends Attribute> attrs = entry.getAttributes().getAll();
				while (attrs.hasMore()) {
					Attribute attr = attrs.next();
					for (int i = 0; i < Math.max(1, attr.size()); i++) {
						attrNames.add(i == 0 ? attr.getID() : "");
						Object v = i < attr.size() && searchReturnValues ? attr.get(i) : null;
						attrValues.add(v == null ? "" : v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString());
					}
				}
				listener.onSearchResult(0, entry.getNameInNamespace());
			}
			listener.onSearchComplete(0, "");
		} catch (NamingException e) {
			fail(e, false);
		}
	}

	/** Ends the session. */
	public void unbind() {
		LdapContext c = context;
		context = null;
		if (c == null)
			return;
		try {
			if (tls != null)
				tls.close();
			c.close();
			listener.onDisconnected(0, "");
		} catch (NamingException | IOException e) {
			throw new NamingFailure(e);
		} finally {
			tls = null;
		}
	}

	private SSLSocketFactory sslSocketFactory() {
		return sslContext == null ? (SSLSocketFactory) SSLSocketFactory.getDefault() : sslContext.getSocketFactory();
	}

	private String hostForUrl() {
		return serverName != null && serverName.indexOf(':') >= 0 && !serverName.startsWith("[") ? "[" + serverName + "]" : serverName;
	}

	private void fail(Exception e, boolean connecting) {
		resultCode = resultCodeOf(e, connecting);
		String text = e instanceof NamingException && ((NamingException) e).getExplanation() != null ? ((NamingException) e).getExplanation() : StringUtils.getMessage(e);
		Throwable root = e instanceof NamingException ? ((NamingException) e).getRootCause() : e.getCause();
		if (root != null && root.getMessage() != null && !text.contains(root.getMessage()))
			text += ": " + root.getMessage();
		resultDescription = resultCode == 91 ? "Cannot connect to the LDAP server " + serverName + ":" + serverPort + ". " + text : text;
		if (connecting && context != null) {
			try { context.close(); } catch (NamingException ignored) { }
			context = null;
		}
		throw new NamingFailure(e);
	}

	private static int resultCodeOf(Exception e, boolean connecting) {
		Matcher m = Pattern.compile("error code (\\d+)").matcher(String.valueOf(e.getMessage()));
		if (m.find())
			return Integer.parseInt(m.group(1));
		if (e instanceof NameNotFoundException) return 32;
		if (e instanceof AuthenticationException) return 49;
		if (e instanceof NoPermissionException) return 50;
		if (e instanceof TimeLimitExceededException) return 3;
		if (e instanceof CommunicationException || e instanceof ServiceUnavailableException || e instanceof IOException)
			return connecting ? 91 : 81;
		return 80;
	}

	/** The sockets of a session that has a firewall or its own TLS settings (JNDI takes a factory class by name). */
	public static class SessionSocketFactory extends SocketFactory {
		private final LdapSession s;

		private SessionSocketFactory(LdapSession session) {
			this.s = session;
		}

		public static SocketFactory getDefault() {
			return new SessionSocketFactory(binding.get());
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException {
			int connectTimeout = s.timeout * 1000;
			Socket socket;
			if (s.firewallType != 0 && !StringUtils.isNullOrEmpty(s.firewallHost)) {
				InetSocketAddress fw = new InetSocketAddress(s.firewallHost, s.firewallPort);
				if (s.firewallType == 1) {
					socket = new Socket();
					socket.connect(fw, connectTimeout);
					tunnel(socket, host, port, s);
				} else if (s.firewallType == 3 && StringUtils.isNullOrEmpty(s.firewallUser)) {
					socket = new Socket(new Proxy(Proxy.Type.SOCKS, fw));
					socket.connect(InetSocketAddress.createUnresolved(host, port), connectTimeout);
				} else {
					socket = new Socket();
					socket.connect(fw, connectTimeout);
					socks(socket, host, port, s);
				}
			} else {
				socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), connectTimeout);
			}
			if (s.sslStartMode != 1)
				return socket;
			return s.sslSocketFactory().createSocket(socket, host, port, true);
		}

		private static void tunnel(Socket socket, String host, int port, LdapSession s) throws IOException {
			OutputStream out = socket.getOutputStream();
			StringBuilder req = new StringBuilder("CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n");
			if (!StringUtils.isNullOrEmpty(s.firewallUser))
				req.append("Proxy-Authorization: Basic ").append(Base64.getEncoder().encodeToString(
						(s.firewallUser + ":" + (s.firewallPassword == null ? "" : s.firewallPassword)).getBytes(StandardCharsets.UTF_8))).append("\r\n");
			out.write(req.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			InputStream in = socket.getInputStream();
			StringBuilder head = new StringBuilder();
			int c;
			while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0)
				head.append((char) c);
			String status = head.toString().split("\r\n")[0];
			if (!status.matches("HTTP/1\\.[01] 2\\d\\d.*")) {
				socket.close();
				throw new IOException("The firewall refused the tunnel: " + status);
			}
		}

		/** SOCKS4a, or SOCKS5 with the firewall user and password (RFC 1928, 1929); the firewall resolves the host. */
		private static void socks(Socket socket, String host, int port, LdapSession s) throws IOException {
			byte[] user = (s.firewallUser == null ? "" : s.firewallUser).getBytes(StandardCharsets.UTF_8);
			byte[] pass = (s.firewallPassword == null ? "" : s.firewallPassword).getBytes(StandardCharsets.UTF_8);
			byte[] name = host.getBytes(StandardCharsets.ISO_8859_1);
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			ByteArrayOutputStream msg = new ByteArrayOutputStream();
			byte[] reply = new byte[8];
			boolean ok;
			if (s.firewallType == 2) {
				msg.write(new byte[] {4, 1, (byte) (port >> 8), (byte) port, 0, 0, 0, 1});
				msg.write(user);
				msg.write(0);
				msg.write(name);
				msg.write(0);
				out.write(msg.toByteArray());
				in.readFully(reply);
				ok = reply[1] == 90;
			} else {
				out.write(new byte[] {5, 2, 0, 2});
				in.readFully(reply, 0, 2);
				if (reply[1] == 2) {
					msg.write(1);
					msg.write(user.length);
					msg.write(user);
					msg.write(pass.length);
					msg.write(pass);
					out.write(msg.toByteArray());
					in.readFully(reply, 0, 2);
				}
				ok = reply[1] == 0;
				if (ok) {
					msg.reset();
					msg.write(new byte[] {5, 1, 0, 3, (byte) name.length});
					msg.write(name);
					msg.write(new byte[] {(byte) (port >> 8), (byte) port});
					out.write(msg.toByteArray());
					in.readFully(reply, 0, 4);
					ok = reply[1] == 0;
					if (ok)
						in.readFully(new byte[(reply[3] == 1 ? 4 : reply[3] == 4 ? 16 : in.readUnsignedByte()) + 2]);
				}
			}
			if (!ok) {
				socket.close();
				throw new IOException("The firewall refused the connection: code " + (reply[1] & 0xff));
			}
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			return createSocket(host.getHostAddress(), port);
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return createSocket(host, port);
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return createSocket(address.getHostAddress(), port);
		}
	}
}
