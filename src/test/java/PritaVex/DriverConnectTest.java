package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ocistub.OciServer;

/** Connecting through the driver with DriverManager, on the OCI stand-in (stubs/). */
class DriverConnectTest {
	static final String BASE = "jdbc:oracleoci:User=scott;Password=tiger;ConnectOnOpen=true;";

	static Connection open(String url) throws SQLException {
		return DriverManager.getConnection(url);
	}

	@Test
	void registeredAndAcceptsItsUrls() throws Exception {
		Driver d = DriverManager.getDriver("jdbc:oracleoci:Server=localhost");
		assertTrue(d instanceof OracleOciDriver);
		assertTrue(d.acceptsURL("jdbc:cdata:oracleoci:Server=x"));
		assertTrue(d.acceptsURL(ProductRegistry.names[1] + ":jdbc:oracleoci:Server=x"));
		assertFalse(d.acceptsURL("jdbc:oracle:thin:@x:1521/y"));
	}

	@Test
	void listsPropertiesPlainAndForAProduct() throws Exception {
		Driver d = DriverManager.getDriver("jdbc:oracleoci:");
		DriverPropertyInfo[] plain = d.getPropertyInfo("jdbc:oracleoci:Server=h1", new Properties());
		DriverPropertyInfo server = Arrays.stream(plain).filter(p -> p.name.equals("Server")).findFirst().get();
		assertEquals("h1", server.value);
		assertTrue(server.required);
		String product = ProductRegistry.names[7];
		DriverPropertyInfo[] edition = d.getPropertyInfo(product + ":jdbc:oracleoci:", new Properties());
		DriverPropertyInfo type = Arrays.stream(edition).filter(p -> p.name.equals("ConnectionType")).findFirst().get();
		assertEquals("OracleTNS", type.value);
	}

	@Test
	void connectsByServiceNameAndBySid() throws Exception {
		try (Connection c = open(BASE + "Server=localhost;Port=1521;ServiceName=DRVSVC")) {
			assertEquals("localhost:1521/DRVSVC", OciServer.lastConnectString);
			assertTrue(c.isValid(5));
		}
		try (Connection c = open(BASE + "Server=localhost;Port=1521;SID=DRVSID")) {
			assertEquals(ConnectDescriptorBuilder.buildSidDescriptor("localhost", "1521", "DRVSID"), OciServer.lastConnectString);
		}
	}

	@Test
	void refusesAnUnknownProperty() {
		SQLException e = assertThrows(SQLException.class, () -> open(BASE + "Server=localhost;ServiceName=X;Colour=red"));
		assertTrue(e.getMessage().contains("colour"), e.getMessage());
	}

	@Test
	void wrongPasswordGivesTheOracleErrorAndSqlState() throws Exception {
		open(BASE + "Server=localhost;ServiceName=DRVPWD").close();
		SQLException e = assertThrows(SQLException.class,
				() -> open("jdbc:oracleoci:User=scott;Password=wrong;ConnectOnOpen=true;Server=localhost;ServiceName=DRVPWD"));
		assertTrue(e.getMessage().contains("ORA-01017"), e.getMessage());
		assertEquals("72000", e.getSQLState()); // OcciWrapper maps ORA-01000 .. 01099 to 72000
	}

	@Test
	void poolReusesAReleasedConnection() throws Exception {
		String url = BASE + "Server=localhost;ServiceName=DRVPOOL;UseConnectionPooling=true;PoolMaxSize=1;PoolWaitTime=1";
		Connection first = open(url);
		ConnectionSettings engine = SqlErrors.wrapConnection(first);
		first.close();
		try (Connection second = open(url)) {
			assertSame(engine, SqlErrors.wrapConnection(second));
		}
		ConnectionManager.getInstance().closeAll();
		try (Connection third = open(url)) {
			assertNotSame(engine, SqlErrors.wrapConnection(third));
		}
		ConnectionManager.getInstance().closeAll();
	}

	@Test
	void buildsAConnectionStringWithDefaults() throws Exception {
		String cs = ConnectionStringBuilder.build("Server=db1;Password='a;b'");
		assertTrue(cs.contains("server=db1"), cs);
		assertTrue(cs.contains("connectiontype=Server"), cs);
		assertEquals("a;b", ConnectionStringParser.parse(cs.replace("password=a;b", "password='a;b'"), true).get("password"));
	}

	@Test
	void dataSourceDescriptorAndWallet(@TempDir Path dir) throws Exception {
		String desc = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=DRVDS)))";
		open(BASE + "DataSource='" + desc + "'").close();
		assertEquals(desc, OciServer.lastConnectString);
		open(BASE + "DataSource='" + desc + "';Wallet=" + dir).close();
		String tcps = OciServer.lastConnectString;
		assertTrue(tcps.contains("(PROTOCOL=TCPS)") && tcps.contains("(SECURITY=(WALLET_LOCATION=\"" + dir + "\"))"), tcps);
		open(BASE + "DataSource='" + desc.replace("(ADDRESS=", "\n# the listener\n(ADDRESS=") + "';Wallet=" + dir).close();
		assertEquals(tcps, OciServer.lastConnectString);
		open(BASE + "Server=localhost;ServiceName=DRVDS;Wallet=" + dir).close();
		assertTrue(OciServer.lastConnectString.contains("(PROTOCOL=TCPS)(HOST=localhost)(PORT=1521)"), OciServer.lastConnectString);
	}

	@Test
	void sessionParametersBecomeAlterSessionAndABadOneIsSkipped(@TempDir Path dir) throws Exception {
		Path log = dir.resolve("driver.log");
		try (Connection c = open(BASE + "Server=localhost;ServiceName=DRVSESS;BrowsableSchemas=INFORMATION_SCHEMA;"
				+ "SessionParameters='NLS_BOGUS=1';Logfile=" + log + ";Verbosity=3")) {
			((EngineConnection) SqlErrors.wrapConnection(c)).test();
		}
		String text = Files.readString(log);
		assertTrue(text.contains("(Oracle OCI stand-in): Connection tested successfully."), text);
		assertTrue(text.contains("ALTER SESSION SET CURRENT_SCHEMA=INFORMATION_SCHEMA"), text);
		assertTrue(text.contains("Invalid session parameter 'NLS_BOGUS'"), text);
	}

	@Test
	void looksTheServiceUpInLdap() throws Exception {
		LdapNameResolverTest.startDirectory();
		try {
			open(BASE + "LDAPUri=ldap://127.0.0.1:" + LdapNameResolverTest.server.getListenPort()
					+ "/orcl,cn=OracleContext,dc=example,dc=com").close();
			assertEquals(LdapNameResolverTest.DESC, OciServer.lastConnectString);
			SQLException e = assertThrows(SQLException.class, () -> open(BASE + "LDAPUri=ldap://127.0.0.1:"
					+ LdapNameResolverTest.server.getListenPort() + "/other,cn=OracleContext,dc=example,dc=com"));
			assertTrue(e.getMessage().contains("LDAP server error 32"), e.getMessage());
		} finally {
			LdapNameResolverTest.stopDirectory();
		}
	}
	@Test
	void reconnectsWhenTheServerGoesAway() throws Exception {
		String url = BASE + "Server=localhost;ServiceName=DRVRECON;ReconnectTimeout=0;ReconnectTries=";
		try (Connection c = open(url + "0"); java.sql.Statement s = c.createStatement()) {
			assertThrows(SQLException.class, () -> s.execute("SHUTDOWN"));
			SQLException lost = assertThrows(SQLException.class, () -> s.executeQuery("SELECT 1 FROM DUAL"));
			assertTrue(lost.getMessage().contains("ORA-03113"), lost.getMessage());
		}
		try (Connection c = open(url + "1"); java.sql.Statement s = c.createStatement()) {
			assertThrows(SQLException.class, () -> s.execute("SHUTDOWN"));
			java.sql.ResultSet rs = s.executeQuery("SELECT 42 FROM DUAL");
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
			java.sql.PreparedStatement p = c.prepareStatement("SELECT 42 FROM DUAL WHERE 1 = ?");
			p.setInt(1, 1);
			assertTrue(p.executeQuery().next());
			assertThrows(SQLException.class, () -> s.execute("SHUTDOWN"));
			assertTrue(p.executeQuery().next(), "a prepared statement is rerun on the new session");
		}
	}
}
