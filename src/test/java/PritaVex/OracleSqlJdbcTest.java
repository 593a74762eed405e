package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Portable SQL sent through DriverManager with QueryPassthrough=false runs as Oracle SQL on the OCI stand-in. */
class OracleSqlJdbcTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=SQLJDBC;User=scott;Password=tiger;QueryPassthrough=";

	private static String rows(Statement s, String sql) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (ResultSet rs = s.executeQuery(sql)) {
			while (rs.next()) {
				sb.append('[');
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					sb.append(i > 1 ? "," : "").append(rs.getString(i));
				sb.append(']');
			}
		}
		return sb.toString();
	}

	@Test
	void portableQueriesReturnTheirRows() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "true"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE EMP (ID NUMBER(5), NAME VARCHAR2(20), HIRED DATE, PAY NUMBER(10,2))");
			s.execute("INSERT INTO EMP VALUES (1, 'alice', DATE '2020-01-15', 100.5)");
			s.execute("INSERT INTO EMP VALUES (2, 'bob', DATE '2021-06-30', NULL)");
			s.execute("INSERT INTO EMP VALUES (3, 'carol', DATE '2019-03-01', 300)");
			s.execute("CREATE TABLE SPAN (A TIMESTAMP, B TIMESTAMP)");
			s.execute("INSERT INTO SPAN VALUES (TIMESTAMP '2024-01-01 10:00:59', TIMESTAMP '2024-01-01 10:01:01')");
		}
		try (Connection c = DriverManager.getConnection(URL + "false"); Statement s = c.createStatement()) {
			assertEquals("[1,al,5,100.5,e][2,bo,3,0,b][3,ca,5,300,l]",
					rows(s, "SELECT id, LEFT(name, 2), LEN(name), IFNULL(pay, 0), {fn RIGHT(name, 1)} FROM emp ORDER BY id"));
			assertEquals("[2,2021,2021-07-01 00:00:00.0,4]",
					rows(s, "SELECT LOCATE('o', name), DATEPART(year, hired), DATEADD(day, 1, hired), CAST(SQUARE(id) AS INT) FROM emp WHERE id = 2"));
			assertEquals("[2]", rows(s, "SELECT id FROM emp WHERE pay IS DISTINCT FROM 100.5 EXCEPT SELECT 3 FROM dual"));
			assertEquals("[alice][bob]", rows(s, "SELECT name FROM emp ORDER BY id LIMIT 2"));
			assertEquals("[2,x]", rows(s, "SELECT 1 + 1, 'x'"));
			assertEquals("[alice]", rows(s, "SELECT name FROM emp ORDER BY id FETCH FIRST ROW ONLY"));
			assertEquals("[2000,2000]", rows(s, "SELECT DATEDIFF(SQL_TSI_FRAC_SECOND, a, b), DATEDIFF(ms, a, b) FROM span"));
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT name FORM emp x"));
			assertTrue(e.getMessage().contains("Unexpected 'emp'"), e.getMessage());
		}
	}
}
