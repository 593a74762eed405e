package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** INSERT, UPDATE and DELETE, parameters, batches and transactions through DriverManager on the OCI stand-in. */
class DmlTransactionTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=DMLTEST;User=scott;Password=tiger";

	@BeforeAll
	static void createTables() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			for (String t : new String[] { "ROWS1", "BATCH1", "BATCH2", "TX1", "KEYS1" })
				s.execute("CREATE TABLE " + t + " (ID NUMBER(9) PRIMARY KEY, NAME VARCHAR2(20))");
			s.execute("CREATE TABLE VALS (ID NUMBER(19), F BINARY_DOUBLE, N NUMBER(10,3), D DATE, TS TIMESTAMP, B BLOB, C CLOB, R RAW(8), S VARCHAR2(9))");
		}
	}

	private static String names(Statement s, String table) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (ResultSet rs = s.executeQuery("SELECT ID, NAME FROM " + table + " ORDER BY ID")) {
			while (rs.next())
				sb.append(rs.getInt(1)).append(rs.getString(2)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	void executeUpdateReturnsTheRowsChanged() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			assertEquals(1, s.executeUpdate("INSERT INTO ROWS1 (ID, NAME) VALUES (1, 'a')"));
			assertEquals(1, s.executeUpdate("INSERT INTO ROWS1 (ID, NAME) VALUES (2, 'b')"));
			assertEquals(2, s.executeUpdate("UPDATE ROWS1 SET NAME = 'z'"));
			try (PreparedStatement p = c.prepareStatement("DELETE FROM ROWS1 WHERE ID = ?")) {
				p.setInt(1, 1);
				assertEquals(1, p.executeUpdate());
				p.setInt(1, 7);
				assertEquals(0, p.executeUpdate());
			}
			assertEquals("2z", names(s, "ROWS1"));
		}
	}

	@Test
	void parametersAreBoundByTypeAndLobsStreamed() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			try (PreparedStatement p = c.prepareStatement("INSERT INTO VALS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
				p.setLong(1, 1234567890123L);
				p.setDouble(2, 2.5);
				p.setBigDecimal(3, new BigDecimal("-1.125"));
				p.setDate(4, Date.valueOf("2024-02-29"));
				p.setTimestamp(5, Timestamp.valueOf("2024-03-01 10:20:30.5"));
				p.setBlob(6, new ByteArrayInputStream(new byte[5000]));
				p.setCharacterStream(7, new StringReader("x".repeat(4500)));
				p.setBytes(8, new byte[] { 1, 2, 3 });
				p.setNull(9, Types.VARCHAR);
				assertEquals(1, p.executeUpdate());
				p.setLong(1, 2);
				p.setNull(2, Types.DOUBLE);
				p.setNull(3, Types.DECIMAL);
				p.setNull(4, Types.DATE);
				p.setNull(5, Types.TIMESTAMP);
				p.setNull(6, Types.BLOB);
				p.setNull(7, Types.CLOB);
				p.setNull(8, Types.BINARY);
				p.setString(9, "s");
				assertEquals(1, p.executeUpdate());
			}
			try (ResultSet rs = s.executeQuery("SELECT ID, F, N, D, TS, B, C, R, S FROM VALS ORDER BY ID")) {
				assertTrue(rs.next());
				assertEquals(2, rs.getLong(1));
				for (int i = 2; i <= 8; i++)
					assertNull(rs.getObject(i));
				assertEquals("s", rs.getString(9));
				assertTrue(rs.next());
				assertEquals(1234567890123L, rs.getLong(1));
				assertEquals(2.5, rs.getDouble(2));
				assertEquals(0, new BigDecimal("-1.125").compareTo(rs.getBigDecimal(3)));
				assertEquals(Date.valueOf("2024-02-29"), rs.getDate(4));
				assertEquals(Timestamp.valueOf("2024-03-01 10:20:30.5"), rs.getTimestamp(5));
				assertEquals(5000, rs.getBytes(6).length);
				assertEquals("x".repeat(4500), rs.getString(7));
				assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(8));
			}
			// a CLOB and a BLOB read from a result are bound as they are
			try (ResultSet rs = s.executeQuery("SELECT B, C FROM VALS WHERE ID > 2");
					PreparedStatement p = c.prepareStatement("INSERT INTO VALS (ID, B, C) VALUES (?, ?, ?)")) {
				assertTrue(rs.next());
				p.setInt(1, 3);
				p.setBlob(2, rs.getBlob(1));
				p.setClob(3, rs.getClob(2));
				assertEquals(1, p.executeUpdate());
			}
			try (ResultSet rs = s.executeQuery("SELECT LENGTH(B), LENGTH(C) FROM VALS WHERE ID = 3")) {
				assertTrue(rs.next());
				assertEquals(5000, rs.getInt(1));
				assertEquals(4500, rs.getInt(2));
			}
		}
	}

	@Test
	void nullLobsOtherTypesAndMultiByteTextAreBoundInABatch() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE LOBS2 (ID NUMBER(9), B BLOB, C CLOB, S CHAR(3))");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO LOBS2 VALUES (?, ?, ?, ?)")) {
				p.setObject(1, 1L, Types.INTEGER);
				p.setBlob(2, new ByteArrayInputStream(new byte[] { 7 }));
				p.setCharacterStream(3, new StringReader("caf\u00e9 \u20ac"));
				p.setObject(4, "abc", Types.CHAR);
				p.addBatch();
				p.setInt(1, 2);
				p.setNull(2, Types.BLOB);
				p.setObject(3, "text", Types.CLOB);
				p.setNull(4, Types.CHAR);
				p.addBatch();
				p.executeBatch();
			}
			try (ResultSet rs = s.executeQuery("SELECT B, C, S FROM LOBS2 ORDER BY ID")) {
				assertTrue(rs.next());
				assertArrayEquals(new byte[] { 7 }, rs.getBytes(1));
				assertEquals("caf\u00e9 \u20ac abc", rs.getString(2) + " " + rs.getString(3));
				assertTrue(rs.next());
				assertNull(rs.getBytes(1));
				assertEquals("text null", rs.getString(2) + " " + rs.getString(3));
			}
		}
	}

	@Test
	void batchesSendRowsInPacketsOfBatchSize() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + ";BatchSize=1"); Statement s = c.createStatement()) {
			try (PreparedStatement p = c.prepareStatement("INSERT INTO BATCH1 (ID, NAME) VALUES (?, ?)")) {
				for (int i = 1; i <= 3; i++) {
					p.setInt(1, i);
					p.setString(2, "n" + i);
					p.addBatch();
				}
				assertArrayEquals(new int[] { 1, 1, 1 }, p.executeBatch());
			}
			try (PreparedStatement p = c.prepareStatement("UPDATE BATCH1 SET NAME = ? WHERE ID <= ?")) {
				p.setString(1, "u");
				p.setInt(2, 2);
				p.addBatch();
				p.setString(1, "v");
				p.setInt(2, 1);
				p.addBatch();
				assertArrayEquals(new int[] { 2, 1 }, p.executeBatch());
			}
			try (PreparedStatement p = c.prepareStatement("DELETE FROM BATCH1 WHERE ID = ?")) {
				p.setInt(1, 3);
				p.addBatch();
				p.setInt(1, 9);
				p.addBatch();
				assertArrayEquals(new int[] { 1, 0 }, p.executeBatch());
			}
			assertEquals("1v 2u", names(s, "BATCH1"));
		}
		// two rows to a packet: a packet's count is that of its last row
		try (Connection c = DriverManager.getConnection(URL + ";BatchSize=2");
				PreparedStatement p = c.prepareStatement("INSERT INTO BATCH1 (ID, NAME) VALUES (?, 'p')")) {
			for (int i = 4; i <= 6; i++) {
				p.setInt(1, i);
				p.addBatch();
			}
			assertArrayEquals(new int[] { 0, 2, 1 }, p.executeBatch());
		}
	}

	@Test
	void aFailingBatchRowReportsItsErrorAndClearBatchDropsRows() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + ";BatchSize=1"); Statement s = c.createStatement();
				PreparedStatement p = c.prepareStatement("INSERT INTO BATCH2 (ID, NAME) VALUES (?, ?)")) {
			for (int id : new int[] { 1, 1, 2 }) {
				p.setInt(1, id);
				p.setString(2, "r" + id);
				p.addBatch();
			}
			BatchUpdateException e = assertThrows(BatchUpdateException.class, p::executeBatch);
			assertArrayEquals(new int[] { 1, Statement.EXECUTE_FAILED, 1 }, e.getUpdateCounts());
			assertEquals("23000", e.getSQLState());
			assertTrue(e.getMessage().contains("ORA-00001"), e.getMessage());
			p.setInt(1, 3);
			p.setString(2, "gone");
			p.addBatch();
			p.clearBatch();
			assertArrayEquals(new int[0], p.executeBatch());
			assertEquals("1r1 2r2", names(s, "BATCH2"));
		}
	}

	@Test
	void rolledBackRowsAreGoneAndCommittedRowsStay() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			c.setAutoCommit(false);
			assertEquals(1, s.executeUpdate("INSERT INTO TX1 (ID, NAME) VALUES (1, 'kept')"));
			c.commit();
			try (PreparedStatement p = c.prepareStatement("INSERT INTO TX1 (ID, NAME) VALUES (?, 'undone')")) {
				p.setInt(1, 2);
				p.executeUpdate();
			}
			s.executeUpdate("UPDATE TX1 SET NAME = 'changed' WHERE ID = 1");
			assertEquals("1changed 2undone", names(s, "TX1"));
			c.rollback();
			c.setAutoCommit(true);
			assertEquals("1kept", names(s, "TX1"));
		}
		try (Connection other = DriverManager.getConnection(URL); Statement s = other.createStatement()) {
			assertEquals("1kept", names(s, "TX1"));
		}
	}

	@Test
	void anInsertBreakingAConstraintFailsWithItsOraTextAndState23000() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.executeUpdate("INSERT INTO KEYS1 (ID, NAME) VALUES (50, 'x')");
			SQLException plain = assertThrows(SQLException.class, () -> s.executeUpdate("INSERT INTO KEYS1 (ID, NAME) VALUES (50, 'y')"));
			try (PreparedStatement p = c.prepareStatement("INSERT INTO KEYS1 (ID, NAME) VALUES (?, ?)")) {
				p.setInt(1, 50);
				p.setString(2, "z");
				SQLException prepared = assertThrows(SQLException.class, p::executeUpdate);
				for (SQLException e : new SQLException[] { plain, prepared }) {
					assertEquals("23000", e.getSQLState());
					assertEquals(1, e.getErrorCode());
					assertTrue(e.getMessage().contains("ORA-00001: unique constraint violated"), e.getMessage());
				}
			}
		}
	}
}
