package belvomex.oracleociops;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import PritaVex.QueryException;

class OcciWrapperTest {
	private static int ok(long result) throws Exception {
		OcciWrapper.checkResult((int) result, false);
		return (int) (result >> 32);
	}

	@Test
	void storesAndReadsRowsThroughTheWrapper() throws Exception {
		OcciWrapper.loadWrapper("");
		assertTrue(OcciWrapper.getError(-1).contains("H2"));
		int con = OcciWrapper.openConnection("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))"
				+ "(CONNECT_DATA=(SERVICE_NAME=WRAPPERTEST)))", "scott", "tiger");
		OcciWrapper.checkResult(con, true);
		ok(OcciWrapper.executeQuery(con, "CREATE TABLE NOTES (ID NUMBER(5) PRIMARY KEY, TITLE VARCHAR2(20), BODY CLOB)", true));

		int insert = ok(OcciWrapper.prepareQuery(con, "INSERT INTO NOTES VALUES (:1, :2, :3)", true));
		for (int id = 1; id <= 2; id++) {
			ok(OcciWrapper.setInt(con, insert, 1, id, false));
			ok(OcciWrapper.setString(con, insert, 2, null, true));
			byte[] body = ("body " + id + " of the note").getBytes(StandardCharsets.UTF_8);
			ok(OcciWrapper.streamParameterToLob(con, insert, 3, 112, body, body.length));
			ok(OcciWrapper.streamParameterToLobLast(con, insert, 3));
			if (id == 1) {
				ok(OcciWrapper.addIteration(con, insert));
			} else {
				assertEquals(2, OcciWrapper.executeIteration(con, insert));
			}
		}
		OcciWrapper.closeQuery(con, insert);

		long select = OcciWrapper.executeQuery(con, "SELECT ID, TITLE, BODY FROM NOTES ORDER BY ID", true);
		int stmt = ok(select);
		assertEquals(Integer.MAX_VALUE, (int) select);
		ArrayList<Object> meta = new ArrayList<Object>();
		ok(OcciWrapper.getMetaData(con, stmt, "", "", meta));
		assertEquals(3, meta.get(0));
		assertEquals(java.util.List.of("ID", 2, "NUMBER", "TITLE", 1, "VARCHAR2", "BODY", 112, "CLOB"),
				java.util.List.of(meta.get(1), meta.get(4), meta.get(5), meta.get(13), meta.get(16), meta.get(17), meta.get(25),
						meta.get(28), meta.get(29)));
		Object[][] rows = new Object[1][3];
		assertEquals(1, OcciWrapper.fetchRows(con, stmt, rows, 1));
		assertArrayEquals(new Object[] { "1", null, null }, rows[0]);

		Object[] lob = { 0L, 0L };
		ok(OcciWrapper.openLob(con, stmt, 2, lob, 0));
		StringBuilder text = new StringBuilder();
		Object[] chunk = new Object[1];
		for (int n; (n = OcciWrapper.readNextLobChunk(con, stmt, 2, (Long) lob[0], text.length(), 5, chunk, (Long) lob[1])) > 0;) {
			assertTrue(n <= 5);
			text.append(new String((byte[]) chunk[0], StandardCharsets.UTF_8));
		}
		assertEquals("body 1 of the note", text.toString());
		ok(OcciWrapper.closeLob(con, stmt, (Long) lob[0]));
		OcciWrapper.closeQuery(con, stmt);

		QueryException e = assertThrows(QueryException.class,
				() -> OcciWrapper.checkResult((int) OcciWrapper.executeQuery(con, "SELECT * FROM MISSING", true), false));
		assertTrue(e.getMessage().startsWith("ORA-00942: table or view does not exist"), e.getMessage());
		assertEquals("42000", e.getSqlState());
		assertEquals("00942", e.getVendorCode());
		ok(OcciWrapper.closeConnection(con));
	}
}
