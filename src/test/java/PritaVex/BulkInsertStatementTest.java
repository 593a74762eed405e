package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Rows of a query inserted into a table of a JDBC connection of the driver, on the OCI stand-in. */
class BulkInsertStatementTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=BULKTEST;User=scott;Password=tiger";

	private static String rows(Statement s) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (ResultSet rs = s.executeQuery("SELECT ID, NAME, BORN FROM DST ORDER BY ID")) {
			while (rs.next())
				sb.append(rs.getInt(1)).append(rs.getString(2)).append(rs.getDate(3)).append(' ');
		}
		return sb.toString().trim();
	}

	/** Copies SRC (ID, NAME, BORN) into DST from the source row offset on; source column 1 goes to NAME, 2 to BORN. */
	private static InsertResult copy(Connection c, InsertOptions options) throws Exception {
		return copy(c, options, "ID, NAME, BORN", 1, 2, 0);
	}

	/** Copies the source columns of SRC into DST (BORN, ID, NAME): source column i goes to DST column indices[i]. */
	private static InsertResult copy(Connection c, InsertOptions options, String columns, Integer... indices) throws Exception {
		DriverConnection dc = c.unwrap(DriverConnection.class);
		Cursor target = dc.run("SELECT BORN, ID, NAME FROM DST", null, RowLimits.ZERO);
		ColumnMeta[] cols = target.getColumns();
		target.close();
		Cursor source = dc.run("SELECT " + columns + " FROM SRC ORDER BY ID", null, RowLimits.NONE);
		return new BulkInsertStatement(new ValueConverter(), new ConnectionSource("bulk", c), 1)
				.execute(source, SelectItem.named("DST").build(), cols, indices, options);
	}

	@Test
	void insertsTheRowsOfACursorByBatchesOrByBulkCopy() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE SRC (ID NUMBER(9), NAME VARCHAR2(20), BORN VARCHAR2(10))");
			s.execute("CREATE TABLE DST (BORN DATE, ID NUMBER(9) PRIMARY KEY, NAME VARCHAR2(20))");
			for (int i = 1; i <= 4; i++)
				s.executeUpdate("INSERT INTO SRC VALUES (" + i + ", 'n" + i + "', '2024-01-0" + i + "')");
			for (boolean bulkCopy : new boolean[] { false, true }) {
				InsertOptions options = new InsertOptions();
				options.offset = 1;
				options.batchSize = 2;
				options.bulkCopyMode = bulkCopy;
				options.bulkCopyOptions = 2;
				options.transactionMode = true;
				assertEquals(3, copy(c, options).rowCount);
				assertTrue(c.getAutoCommit());
				assertEquals("2n22024-01-02 3n32024-01-03 4n42024-01-04", rows(s));
				s.executeUpdate("DELETE FROM DST");
			}
			// a failing row rolls back the rows the insert sent in its transaction
			s.executeUpdate("INSERT INTO DST (ID, NAME) VALUES (4, 'old')");
			InsertOptions options = new InsertOptions();
			options.batchSize = 1;
			options.transactionMode = true;
			SQLException e = assertThrows(SQLException.class, () -> copy(c, options));
			assertEquals("23000", e.getSQLState());
			assertTrue(c.getAutoCommit());
			assertEquals("4oldnull", rows(s));
			s.executeUpdate("DELETE FROM DST");
			// fewer or more source columns than the table has
			assertEquals(4, copy(c, new InsertOptions(), "ID, NAME", 1, 2).rowCount);
			assertEquals("1n1null 2n2null 3n3null 4n4null", rows(s));
			s.executeUpdate("DELETE FROM DST");
			assertEquals(4, copy(c, new InsertOptions(), "NAME, BORN, NAME, ID", 2, 0, -1, 1).rowCount);
			assertEquals("1n12024-01-01 2n22024-01-02 3n32024-01-03 4n42024-01-04", rows(s));
		}
	}
}
