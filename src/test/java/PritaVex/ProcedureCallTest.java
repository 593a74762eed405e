package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Stored procedures and functions called through DriverManager on the OCI stand-in. They are H2 aliases of the
 * static methods here; an alias's comment gives its parameters' modes, and a ResultSet parameter is a REF CURSOR.
 */
public class ProcedureCallTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=PROCS;User=scott;Password=tiger;QueryPassthrough=";

	public static int add(int a, int b) {
		return a + b;
	}

	public static String nvl(String text, String other) {
		return text == null ? other : text;
	}

	public static void log(Connection c, int id, String text) throws SQLException {
		try (Statement s = c.createStatement()) {
			s.execute("INSERT INTO LOGT VALUES (" + id + ", '" + text + "')");
		}
	}

	/** OUT head: the first two characters of text; IN OUT count: count + 1. */
	public static ResultSet split(Connection c, String text, String head, Integer count) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("HEAD", Types.VARCHAR, 20, 0);
		rs.addColumn("COUNT", Types.INTEGER, 10, 0);
		if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection"))
			rs.addRow(text.substring(0, 2), count + 1);
		return rs;
	}

	/** OUT rows: a REF CURSOR over the log from id min. */
	public static ResultSet rows(Connection c, int min, ResultSet rows) throws SQLException {
		return c.createStatement().executeQuery("SELECT ID, TEXT FROM LOGT WHERE ID >= " + min + " ORDER BY ID");
	}

	@BeforeAll
	static void createProcedures() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "true"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE LOGT (ID NUMBER(5), TEXT VARCHAR2(20))");
			s.execute("CREATE ALIAS ADDN FOR 'PritaVex.ProcedureCallTest.add'");
			s.execute("CREATE ALIAS NVLS FOR 'PritaVex.ProcedureCallTest.nvl'");
			s.execute("CREATE ALIAS LOGP FOR 'PritaVex.ProcedureCallTest.log'");
			s.execute("CREATE ALIAS SPLIT FOR 'PritaVex.ProcedureCallTest.split'");
			s.execute("COMMENT ON ALIAS SPLIT IS 'IN,OUT,IN/OUT'");
			s.execute("CREATE ALIAS LOG_ROWS FOR 'PritaVex.ProcedureCallTest.rows'");
			s.execute("COMMENT ON ALIAS LOG_ROWS IS 'IN,OUT'");
		}
	}

	private static String log(Statement s, int from, int to) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (ResultSet rs = s.executeQuery("SELECT ID, TEXT FROM LOGT WHERE ID BETWEEN " + from + " AND " + to + " ORDER BY ID")) {
			while (rs.next())
				sb.append(rs.getInt(1)).append(rs.getString(2));
		}
		return sb.toString();
	}

	@Test
	void procedureRunsWithInParameters() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); Statement s = c.createStatement();
				CallableStatement cs = c.prepareCall("{call LOGP(?, ?)}")) {
			assertFalse(s.execute("CALL LOGP(1, 'a')"));
			assertFalse(s.execute("EXEC LOGP 2, 'b'"));
			cs.setInt(1, 3);
			cs.setString(2, "c");
			assertFalse(cs.execute());
			assertEquals("1a2b3c", log(s, 1, 3));
		}
	}

	@Test
	void functionReturnsItsValue() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); CallableStatement cs = c.prepareCall("{? = call ADDN(?, ?)}")) {
			cs.registerOutParameter(1, Types.INTEGER);
			cs.setInt(2, 3);
			cs.setInt(3, 4);
			assertTrue(cs.execute());
			assertEquals(7, cs.getInt(1));
			assertEquals("7", cs.getString(1));
			assertFalse(cs.wasNull());
		}
	}

	@Test
	void literalArgumentsKeepApostrophesAndNull() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); CallableStatement cs = c.prepareCall("{? = call NVLS('it''s', ?)}")) {
			cs.registerOutParameter(1, Types.VARCHAR);
			cs.setString(2, "none");
			cs.execute();
			assertEquals("it's", cs.getString(1));
			CallableStatement nul = c.prepareCall("{? = call NVLS(NULL, ?)}");
			nul.registerOutParameter(1, Types.VARCHAR);
			nul.setString(2, "none");
			nul.execute();
			assertEquals("none", nul.getString(1));
		}
	}

	@Test
	void outAndInOutParametersAreRead() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); CallableStatement cs = c.prepareCall("{call SPLIT(?, ?, ?)}")) {
			cs.setString(1, "hello");
			cs.registerOutParameter(2, Types.VARCHAR);
			cs.setInt(3, 41);
			cs.registerOutParameter(3, Types.INTEGER);
			cs.execute();
			assertEquals("he", cs.getString(2));
			assertEquals(42, cs.getInt(3));
			assertEquals(42, cs.getObject(3));
			SQLException e = assertThrows(SQLException.class, () -> cs.getString(1));
			assertTrue(e.getMessage().contains("not an output"), e.getMessage());
		}
	}

	@Test
	void parametersAreDescribedWithQueryPassthrough() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "true"); CallableStatement cs = c.prepareCall("CALL SPLIT(?, ?, ?)")) {
			cs.setString(1, "world");
			cs.registerOutParameter(2, Types.VARCHAR);
			cs.setInt(3, 1);
			cs.registerOutParameter(3, Types.INTEGER);
			cs.execute();
			assertEquals("wo 2", cs.getString(2) + " " + cs.getInt(3));
		}
	}

	@Test
	void refCursorIsTheNextResult() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); Statement s = c.createStatement();
				CallableStatement cs = c.prepareCall("{call LOG_ROWS(?, ?)}")) {
			s.execute("INSERT INTO LOGT VALUES (10, 'x')");
			s.execute("INSERT INTO LOGT VALUES (11, 'y')");
			cs.setInt(1, 10);
			cs.registerOutParameter(2, Types.REF_CURSOR);
			assertTrue(cs.execute());
			assertTrue(cs.getMoreResults());
			StringBuilder sb = new StringBuilder();
			try (ResultSet rs = cs.getResultSet()) {
				while (rs.next())
					sb.append(rs.getInt(1)).append(rs.getString(2));
			}
			assertEquals("10x11y", sb.toString());
			assertFalse(cs.getMoreResults());
		}
	}

	@Test
	void failedCallsEndInTheirMessage() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "false"); Statement s = c.createStatement()) {
			SQLException e = assertThrows(SQLException.class, () -> s.execute("CALL NOPE(1)"));
			assertTrue(e.getMessage().contains("ORA-00904") && e.getMessage().contains("NOPE"), e.getMessage());
			CallableStatement missing = c.prepareCall("{call NOPE(?)}");
			missing.setInt(1, 1);
			e = assertThrows(SQLException.class, missing::execute);
			assertTrue(e.getMessage().contains("Stored procedure with name \"NOPE\" is not found"), e.getMessage());
			CallableStatement unset = c.prepareCall("{call LOGP(?, ?)}");
			unset.setInt(1, 1);
			e = assertThrows(SQLException.class, unset::execute);
			assertTrue(e.getMessage().contains("parameter not specified: P2"), e.getMessage());
		}
	}
}
