package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belvomex.oracleociops.OcciWrapper;

/** Queries and their results through DriverManager on the OCI stand-in. */
class QueryResultsTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=QUERYTEST;User=scott;Password=tiger";

	/** The tables are made through the wrapper, on the database the URL's service name picks. */
	@BeforeAll
	static void createTables() throws Exception {
		OcciWrapper.loadWrapper("");
		int con = OcciWrapper.openConnection("localhost:1521/QUERYTEST", "scott", "tiger");
		OcciWrapper.checkResult(con, true);
		for (String sql : new String[] { "CREATE TABLE ITEMS (ID NUMBER(9) NOT NULL PRIMARY KEY, NAME VARCHAR2(20), PRICE NUMBER(10,2), "
					+ "QTY NUMBER(4), BORN DATE, SEEN TIMESTAMP)",
				"INSERT INTO ITEMS VALUES (1, 'pen', 12.5, 30, DATE '2024-02-29', TIMESTAMP '2024-03-01 10:20:30.123456')",
				"INSERT INTO ITEMS VALUES (2, NULL, NULL, NULL, NULL, NULL)",
				"INSERT INTO ITEMS VALUES (3, 'ink', 0.75, 7, DATE '1999-12-31', TIMESTAMP '2000-01-01 00:00:00')",
				"CREATE TABLE DOCS (ID NUMBER(9), BODY CLOB, NOTE NCLOB, DATA BLOB)",
				"INSERT INTO DOCS VALUES (1, 'ab' || REPEAT('xyz', 1500), 'n\u00e9e', HEXTORAW('00FF10'))",
				"INSERT INTO DOCS VALUES (2, NULL, NULL, NULL)" })
			OcciWrapper.checkResult((int) OcciWrapper.executeQuery(con, sql, true), false);
		OcciWrapper.checkResult(OcciWrapper.closeConnection(con), false);
	}

	@Test
	void selectReturnsRowsNullsNumbersDatesAndStrings() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT ID, NAME, PRICE, QTY, BORN, SEEN FROM ITEMS ORDER BY ID")) {
			assertTrue(rs.next());
			assertEquals(new BigDecimal("1"), rs.getObject(1));
			assertEquals("pen", rs.getString("NAME"));
			assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(3).setScale(2));
			assertEquals(30, rs.getInt("QTY"));
			assertEquals(Timestamp.valueOf("2024-02-29 00:00:00"), rs.getObject(5));
			assertEquals(Timestamp.valueOf("2024-03-01 10:20:30.123456"), rs.getTimestamp(6));
			assertEquals("2024-02-29", rs.getDate(5).toString());
			assertTrue(rs.next());
			assertNull(rs.getString(2));
			assertTrue(rs.wasNull());
			assertEquals(0, rs.getInt(3));
			assertTrue(rs.wasNull());
			assertNull(rs.getTimestamp(6));
			assertTrue(rs.next());
			assertEquals(0.75, rs.getDouble(3));
			assertFalse(rs.next());
		}
		try (Connection c = DriverManager.getConnection(URL + ";DowncastNumbers=true"); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT ID, QTY, PRICE FROM ITEMS WHERE ID = 1")) {
			assertTrue(rs.next());
			assertEquals(Integer.valueOf(1), rs.getObject(1));
			assertEquals(Short.valueOf((short) 30), rs.getObject(2));
			assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) rs.getObject(3)));
		}
	}

	@Test
	void metadataReportsNamesTypesSizesAndNullability() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT ID, NAME, PRICE, SEEN FROM ITEMS")) {
			ResultSetMetaData md = rs.getMetaData();
			assertEquals(4, md.getColumnCount());
			assertEquals("NAME", md.getColumnName(2));
			assertEquals("PRICE", md.getColumnLabel(3));
			assertArrayEquals(new int[] { Types.DECIMAL, Types.VARCHAR, Types.DECIMAL, Types.TIMESTAMP },
					new int[] { md.getColumnType(1), md.getColumnType(2), md.getColumnType(3), md.getColumnType(4) });
			assertEquals("NUMBER VARCHAR2", md.getColumnTypeName(1) + " " + md.getColumnTypeName(2));
			assertEquals(20, md.getColumnDisplaySize(2));
			assertEquals(10, md.getPrecision(3));
			assertEquals(2, md.getScale(3));
			assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
			assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
			assertEquals("java.math.BigDecimal", md.getColumnClassName(1));
		}
	}

	@Test
	void maxRowsLimitsTheRowsRead() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + ";MaxRows=2"); Statement s = c.createStatement()) {
			assertEquals(2, s.getMaxRows());
			assertEquals(2, count(s.executeQuery("SELECT ID FROM ITEMS")));
			s.setMaxRows(1);
			assertEquals(1, count(s.executeQuery("SELECT ID FROM ITEMS")));
			s.setMaxRows(0);
			assertEquals(3, count(s.executeQuery("SELECT ID FROM ITEMS")));
			assertThrows(SQLException.class, () -> s.setMaxRows(-1));
		}
	}

	private static int count(ResultSet rs) throws SQLException {
		int n = 0;
		while (rs.next())
			n++;
		rs.close();
		return n;
	}

	@Test
	void lobsReadAsTextBytesStreamsAndLobsInChunks() throws Exception {
		String body = "ab" + "xyz".repeat(1500);
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT BODY, NOTE, DATA FROM DOCS ORDER BY ID")) {
			assertTrue(rs.next());
			assertTrue(body.equals(rs.getString(1)));
			Clob clob = rs.getClob(1);
			assertEquals(4502, clob.length());
			assertEquals("bxyzx", clob.getSubString(2, 5));
			StringBuilder read = new StringBuilder();
			try (Reader r = rs.getCharacterStream(1)) {
				char[] buffer = new char[700];
				for (int n; (n = r.read(buffer, 0, buffer.length)) > 0;)
					read.append(buffer, 0, n);
			}
			assertTrue(body.equals(read.toString()));
			NClob nclob = rs.getNClob(2);
			assertEquals("n\u00e9e", nclob.getSubString(1, 3));
			assertArrayEquals(new byte[] { 0, (byte) 0xFF, 0x10 }, rs.getBytes(3));
			Blob blob = rs.getBlob(3);
			assertEquals(3, blob.length());
			assertArrayEquals(new byte[] { (byte) 0xFF, 0x10 }, blob.getBytes(2, 2));
			try (InputStream in = rs.getBinaryStream(3)) {
				assertArrayEquals(new byte[] { 0, (byte) 0xFF, 0x10 }, in.readAllBytes());
			}
			assertTrue(rs.next());
			assertNull(rs.getString(1));
			assertNull(rs.getClob(1));
			assertNull(rs.getBytes(3));
			assertTrue(rs.wasNull());
		}
	}

	/** A read wider than four chunks goes on in a new buffer, not in the one it closed. */
	@Test
	void lobReaderReadsPastFourChunksIntoAnOpenBuffer() throws Exception {
		String text = "abcdefghijklmnopqrstuvwxyz";
		AbstractBufferedReader<String, char[]> reader = new AbstractBufferedReader<String, char[]>(text, 4) {
			private int next;
			protected ArraySink<char[]> allocateBuffer(int length) {
				return new ArraySink<char[]>(new char[length]) {
					private boolean closed;
					public void write(char[] source, int offset, int size) throws IOException {
						if (closed)
							throw new IOException("closed");
						super.write(source, offset, size);
					}
					public void close() { closed = true; }
				};
			}
			protected long getLength() { return text.length(); }
			protected int fetchInto(ArraySink<char[]> buff, long seek, long end, int count) throws IOException {
				int n = Math.min(count, text.length() - next);
				buff.write(text.substring(next, next += n).toCharArray(), 0, n);
				return n;
			}
			protected int bufferLength(char[] buff) { return buff.length; }
			protected int bufferNeeded(int length) { return length; }
		};
		char[] all = new char[26];
		assertEquals(26, reader.read(all, 0, 26));
		assertEquals(text, new String(all));
	}

	@Test
	void failingSelectEndsInSqlExceptionWithOraMessage() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM NO_SUCH_TABLE"));
			assertTrue(e.getMessage().contains("ORA-00942"), e.getMessage());
			assertEquals("42000", e.getSQLState());
		}
	}
}
