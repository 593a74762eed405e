package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/** LdapNameResolver looks net service names up in a directory (UnboundID's in-memory server on a free port). */
class LdapNameResolverTest {
	static final String DESC = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=LDAPSVC)))";
	static InMemoryDirectoryServer server;

	@BeforeAll
	static void startDirectory() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.setSchema(null);
		config.addAdditionalBindCredentials("cn=admin", "secret");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		server.add("dn: cn=OracleContext,dc=example,dc=com", "objectClass: orclContext", "cn: OracleContext");
		server.add("dn: cn=orcl,cn=OracleContext,dc=example,dc=com", "objectClass: orclNetService", "cn: orcl",
				"orclNetDescString: " + DESC);
		server.startListening();
	}

	@AfterAll
	static void stopDirectory() {
		server.shutDown(true);
	}

	static ConnectionProperties settings(String... pairs) {
		Hashtable<String, String> map = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i].toLowerCase(), pairs[i + 1]);
		return new ConnectionProperties() {
			public String get(String name) { return map.get(name.toLowerCase()); }
			public Object getProperty(String name) { return get(name); }
			public ConnectionLogSink getLogSink() { return null; }
			public String getDatabaseName() { return null; }
			public String getHint(String name) { return null; }
		};
	}

	String uri(String dn) {
		return "ldap://127.0.0.1:" + server.getListenPort() + "/" + dn;
	}

	@Test
	void findsTheDescriptorOfAName() throws Exception {
		assertEquals(DESC, new LdapNameResolver(settings()).lookupTnsEntry(uri("orcl,cn=OracleContext,dc=example,dc=com")));
		assertEquals(DESC, new LdapNameResolver(settings("LDAPUser", "cn=admin", "LDAPPassword", "secret"))
				.lookupTnsEntry(uri("cn=orcl,cn=OracleContext,dc=example,dc=com")));
	}

	@Test
	void saysWhatWentWrong() throws Exception {
		FormatException notFound = assertThrows(FormatException.class,
				() -> new LdapNameResolver(settings()).lookupTnsEntry(uri("nosuch,cn=OracleContext,dc=example,dc=com")));
		assertTrue(notFound.getMessage().startsWith("LDAP server error 32"), notFound.getMessage());
		FormatException noRecord = assertThrows(FormatException.class,
				() -> new LdapNameResolver(settings()).lookupTnsEntry(uri("OracleContext,dc=example,dc=com")));
		assertTrue(noRecord.getMessage().contains("failed to find TNS records"), noRecord.getMessage());
		FormatException badPassword = assertThrows(FormatException.class, () -> new LdapNameResolver(
				settings("LDAPUser", "cn=admin", "LDAPPassword", "wrong")).lookupTnsEntry(uri("orcl,cn=OracleContext,dc=example,dc=com")));
		assertTrue(badPassword.getMessage().startsWith("LDAP server error 49"), badPassword.getMessage());
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		FormatException unreachable = assertThrows(FormatException.class, () -> new LdapNameResolver(settings("Timeout", "5"))
				.lookupTnsEntry("ldap://127.0.0.1:" + closedPort + "/orcl,cn=OracleContext,dc=example,dc=com"));
		assertTrue(unreachable.getMessage().contains("Cannot connect to the LDAP server 127.0.0.1:" + closedPort), unreachable.getMessage());
		FormatException badUri = assertThrows(FormatException.class, () -> new LdapNameResolver(settings()).lookupTnsEntry("http://x/y"));
		assertEquals("Incorrect LDAP Uri.", badUri.getMessage());
	}

	@Test
	void signsInToASocksFirewallWithItsUserAndPassword() throws Exception {
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread relay = new Thread(() -> socks5(proxy, "fw", "pw"));
			relay.setDaemon(true);
			relay.start();
			assertEquals(DESC, new LdapNameResolver(settings("Timeout", "10", "FirewallType", "socks5", "FirewallServer", "127.0.0.1",
					"FirewallPort", "" + proxy.getLocalPort(), "FirewallUser", "fw", "FirewallPassword", "pw"))
					.lookupTnsEntry(uri("orcl,cn=OracleContext,dc=example,dc=com")));
		}
	}

	/** A SOCKS5 server (RFC 1928, 1929) for one client that signs in with the user and password, relaying to the host it asks for. */
	static void socks5(ServerSocket proxy, String user, String password) {
		try (Socket client = proxy.accept(); DataInputStream in = new DataInputStream(client.getInputStream())) {
			OutputStream out = client.getOutputStream();
			in.readFully(new byte[in.readUnsignedShort() & 0xff]);
			out.write(new byte[] {5, 2});
			in.readByte();
			byte[] u = new byte[in.readUnsignedByte()];
			in.readFully(u);
			byte[] p = new byte[in.readUnsignedByte()];
			in.readFully(p);
			boolean ok = new String(u).equals(user) && new String(p).equals(password);
			out.write(new byte[] {1, (byte) (ok ? 0 : 1)});
			if (!ok)
				return;
			in.readInt();
			byte[] host = new byte[in.readUnsignedByte()];
			in.readFully(host);
			try (Socket target = new Socket(new String(host), in.readUnsignedShort())) {
				out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
				Thread back = new Thread(() -> { try { target.getInputStream().transferTo(out); } catch (IOException e) { } });
				back.setDaemon(true);
				back.start();
				in.transferTo(target.getOutputStream());
			}
		} catch (IOException e) {
		}
	}
}
