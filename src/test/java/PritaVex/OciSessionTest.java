package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;

import belvomex.oracleociops.OcciWrapper;

/** The OCI session (OciSession over OcciWrapper's natives) on the stand-in in stubs/. */
class OciSessionTest {
	@Test
	void storesAndReadsRowsThroughTheSession() throws Exception {
		EngineConnection settings = new EngineConnection("lob");
		settings.setProperty("User", "scott");
		settings.setProperty("Password", "tiger");
		OracleMetaConnection meta = new OracleMetaConnection(settings);
		OciSession session = new OciSession("lob", -1);
		session.connectWithCredentials("localhost", "1521", "OCISESSIONTEST", null, "scott", "tiger", null, meta);
		session.executeQuery("CREATE TABLE NOTES (ID NUMBER(5) PRIMARY KEY, TITLE VARCHAR2(20), BODY CLOB)", true, false);

		int insert = (int) (session.prepareQuery("INSERT INTO NOTES VALUES (:1, :2, :3)", true, false) >> 32);
		session.setMaxIterations(insert, new int[] { 0, 41, 0 }, 2);
		for (int id = 1; id <= 2; id++) {
			BoundParameterList row = new BoundParameterList();
			row.add(new BoundParameter("ID", 4, 0, id));
			row.add(new BoundParameter("TITLE", 12, 0, id == 1 ? "first" : null));
			row.add(new BoundParameter("BODY", 2005, 0, new SerialClob(("body " + id + " of the note").toCharArray())));
			int count = session.bindParams(insert, row, meta.getDateFormatter(), null, id == 2, 7, null, false);
			assertEquals(id == 2 ? 2 : 0, count);
		}
		session.closeQuery(insert);

		long select = session.executeQuery("SELECT ID, TITLE, BODY FROM NOTES ORDER BY ID", true, false);
		int stmt = (int) (select >> 32);
		Object[] described = session.describeColumns(settings, stmt, false, -1, -1, null);
		ColumnMeta[] columns = (ColumnMeta[]) described[0];
		assertEquals("ID TITLE BODY", columns[0].getName() + " " + columns[1].getName() + " " + columns[2].getName());
		assertArrayEquals(new int[] { 2, 1, 112 }, (int[]) described[1]);
		assertArrayEquals(new int[] { 3, 12, 2005 }, new int[] { columns[0].getJavaType(), columns[1].getJavaType(), columns[2].getJavaType() });
		Object[][] rows = new Object[1][3];
		assertEquals(1, session.fetchRowsPublic(stmt, rows, 1, false));
		assertArrayEquals(new Object[] { "1", "first", null }, rows[0]);

		Object[] lob = session.openLobLocator(stmt, 2);
		long locator = (Long) lob[0];
		StringBuilder text = new StringBuilder();
		for (byte[] chunk; (chunk = session.readLobBytes(stmt, locator, text.length(), 5, 2, (Long) lob[1])).length > 0;) {
			assertTrue(chunk.length <= 5);
			text.append(new String(chunk, StandardCharsets.UTF_8));
		}
		assertEquals("body 1 of the note", text.toString());
		session.closeLobHandle(stmt, locator);
		session.closeQuery(stmt);

		QueryException e = assertThrows(QueryException.class, () -> session.executeQuery("SELECT * FROM MISSING", true, false));
		assertTrue(e.getMessage().startsWith("ORA-00942: table or view does not exist"), e.getMessage());
		assertEquals("42000", e.getSqlState());
		assertEquals("00942", e.getVendorCode());
		session.disconnect();
	}

	@Test
	void anOraCodeInNestedRangesTakesTheNarrowestRangesState() throws Exception {
		Method lookup = OcciWrapper.class.getDeclaredMethod("lookupSqlState", String.class);
		lookup.setAccessible(true);
		assertEquals("24000 72000 22024 72000", lookup.invoke(null, "ORA-01002") + " " + lookup.invoke(null, "ORA-01050") + " "
				+ lookup.invoke(null, "ORA-01480") + " " + lookup.invoke(null, "ORA-01481"));
	}
}
