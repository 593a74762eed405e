package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** DatabaseMetaData through DriverManager on the OCI stand-in, over objects the test creates through the driver. */
class DatabaseMetadataTest {
	private static final String URL = "jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=MDTEST;User=scott;Password=tiger;QueryPassthrough=true;";

	@BeforeAll
	static void createObjects() throws SQLException {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE DEPT (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(40) DEFAULT 'none' NOT NULL)");
			s.execute("CREATE TABLE EMP (ID NUMBER(10), SEQ NUMBER(3), DEPT_ID NUMBER(10), NOTE CLOB,"
					+ " CONSTRAINT EMP_PK PRIMARY KEY (ID, SEQ), CONSTRAINT EMP_FK FOREIGN KEY (DEPT_ID) REFERENCES DEPT (ID))");
			s.execute("CREATE VIEW EMP_V AS SELECT ID FROM EMP");
			s.execute("CREATE SYNONYM EMP_S FOR EMP");
			s.execute("COMMENT ON TABLE DEPT IS 'departments'");
			s.execute("COMMENT ON COLUMN DEPT.NAME IS 'department name'");
			s.execute("CREATE ALIAS ABS_OF FOR 'java.lang.Math.abs(int)'");
		}
	}

	/** The values of one column of a result, joined with commas. */
	private static String column(ResultSet rs, String name) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (rs) {
			while (rs.next())
				sb.append(sb.length() > 0 ? "," : "").append(rs.getString(name));
		}
		return sb.toString();
	}

	@Test
	void catalogsSchemasAndTables() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "IncludeSynonyms=true;ShowMetadataDescriptions=true")) {
			DatabaseMetaData md = c.getMetaData();
			assertEquals("CData", column(md.getCatalogs(), "TABLE_CAT"));
			assertEquals("SCOTT", column(md.getSchemas(null, "SC%"), "TABLE_SCHEM"));
			assertEquals("EMP_S,DEPT,EMP,EMP_V", column(md.getTables(null, "SCOTT", "%", null), "TABLE_NAME"));
			assertEquals("EMP_V", column(md.getTables("CData", "SCOTT", "EMP%", new String[] { "VIEW" }), "TABLE_NAME"));
			assertEquals("SYNONYM", column(md.getTables(null, "SCOTT", "EMP_S", null), "TABLE_TYPE"));
			assertEquals("departments", column(md.getTables(null, "SCOTT", "DEPT", new String[] { "TABLE" }), "REMARKS"));
			assertEquals("", column(md.getTables("OTHER", null, "%", null), "TABLE_NAME"));
		}
		try (Connection c = DriverManager.getConnection(URL + "BrowsableSchemas=SCOTT;IncludeSynonyms=false")) {
			assertEquals("SCOTT", column(c.getMetaData().getSchemas(), "TABLE_SCHEM"));
			assertEquals("DEPT,EMP,EMP_V", column(c.getMetaData().getTables(null, null, "%", new String[] { "TABLE", "VIEW", "SYNONYM" }), "TABLE_NAME"));
		}
	}

	@Test
	void columnsWithTypesSizesDefaultsAndRemarks() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "ShowMetadataDescriptions=true");
				ResultSet rs = c.getMetaData().getColumns(null, "SCOTT", "DEPT", "%")) {
			assertTrue(rs.next());
			assertEquals("ID", rs.getString("COLUMN_NAME"));
			assertEquals(Types.DECIMAL, rs.getInt("DATA_TYPE"));
			assertEquals(10, rs.getInt("COLUMN_SIZE"));
			assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
			assertTrue(rs.next());
			assertEquals("NAME", rs.getString("COLUMN_NAME"));
			assertEquals("VARCHAR2", rs.getString("TYPE_NAME"));
			assertEquals(40, rs.getInt("COLUMN_SIZE"));
			assertEquals("'none'", rs.getString("COLUMN_DEF"));
			assertEquals("department name", rs.getString("REMARKS"));
			assertEquals(2, rs.getInt("ORDINAL_POSITION"));
			assertFalse(rs.next());
		}
	}

	@Test
	void keysAndIndexes() throws Exception {
		try (Connection c = DriverManager.getConnection(URL)) {
			DatabaseMetaData md = c.getMetaData();
			assertEquals("ID,SEQ", column(md.getPrimaryKeys(null, "SCOTT", "EMP"), "COLUMN_NAME"));
			assertEquals("EMP_PK,EMP_PK", column(md.getIndexInfo(null, "SCOTT", "EMP", true, false), "INDEX_NAME"));
			try (ResultSet rs = md.getImportedKeys(null, "SCOTT", "EMP")) {
				assertTrue(rs.next());
				assertEquals("DEPT.ID <- EMP.DEPT_ID EMP_FK 1", rs.getString("PKTABLE_NAME") + "." + rs.getString("PKCOLUMN_NAME") + " <- "
						+ rs.getString("FKTABLE_NAME") + "." + rs.getString("FKCOLUMN_NAME") + " " + rs.getString("FK_NAME") + " " + rs.getShort("KEY_SEQ"));
				assertEquals(DatabaseMetaData.importedKeyNotDeferrable, rs.getShort("DEFERRABILITY"));
				assertFalse(rs.next());
			}
			assertEquals("EMP", column(md.getExportedKeys(null, "SCOTT", "DEPT"), "FKTABLE_NAME"));
			assertEquals("", column(md.getExportedKeys(null, "SCOTT", "EMP"), "FKTABLE_NAME"));
		}
	}

	@Test
	void proceduresFunctionsAndTheirParameters() throws Exception {
		try (Connection c = DriverManager.getConnection(URL)) {
			DatabaseMetaData md = c.getMetaData();
			try (ResultSet rs = md.getProcedures(null, "SCOTT", "ABS%")) {
				assertTrue(rs.next());
				assertEquals("CData SCOTT ABS_OF " + DatabaseMetaData.procedureReturnsResult,
						rs.getString("PROCEDURE_CAT") + " " + rs.getString("PROCEDURE_SCHEM") + " " + rs.getString("PROCEDURE_NAME") + " " + rs.getShort("PROCEDURE_TYPE"));
			}
			assertEquals("ABS_OF", column(md.getFunctions(null, "SCOTT", "%"), "FUNCTION_NAME"));
			try (ResultSet rs = md.getProcedureColumns(null, "SCOTT", "ABS_OF", null)) {
				assertTrue(rs.next());
				assertEquals(DatabaseMetaData.procedureColumnReturn, rs.getShort("COLUMN_TYPE"));
				assertTrue(rs.next());
				assertEquals("P1 " + DatabaseMetaData.procedureColumnIn + " " + Types.DECIMAL,
						rs.getString("COLUMN_NAME") + " " + rs.getShort("COLUMN_TYPE") + " " + rs.getInt("DATA_TYPE"));
			}
			try (ResultSet rs = md.getFunctionColumns(null, "SCOTT", "ABS_OF", "P%")) {
				assertTrue(rs.next());
				assertEquals(DatabaseMetaData.functionColumnIn, rs.getShort("COLUMN_TYPE"));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void typesAndUserDefinedTypes() throws Exception {
		try (Connection c = DriverManager.getConnection(URL)) {
			DatabaseMetaData md = c.getMetaData();
			String types = column(md.getTypeInfo(), "TYPE_NAME");
			assertTrue(types.contains("VARCHAR2") && types.contains("NUMBER") && types.contains("BLOB"), types);
			try (ResultSet rs = md.getUDTs(null, null, "%", null)) {
				assertEquals("TYPE_CAT", rs.getMetaData().getColumnName(1));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void dbaViewsAreReadWhenAsked() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE OR REPLACE VIEW SYS.DBA_USERS AS SELECT 'DBA_ONLY' AS USERNAME FROM DUAL");
		}
		try (Connection c = DriverManager.getConnection(URL + "UseDBAMetadataViews=true")) {
			assertEquals("DBA_ONLY", column(c.getMetaData().getSchemas(), "TABLE_SCHEM"));
		}
		try (Connection c = DriverManager.getConnection(URL)) {
			assertTrue(column(c.getMetaData().getSchemas(), "TABLE_SCHEM").contains("SCOTT"));
		}
	}

	@Test
	void cacheMetadataKeepsTablesAndColumnsOnceRead() throws Exception {
		try (Connection c = DriverManager.getConnection(URL + "CacheMetadata=true"); Statement s = c.createStatement()) {
			DatabaseMetaData md = c.getMetaData();
			assertEquals("", column(md.getTables(null, "SCOTT", "LATER%", null), "TABLE_NAME"));
			assertEquals("ID,NAME", column(md.getColumns(null, "SCOTT", "DEPT", null), "COLUMN_NAME"));
			s.execute("CREATE TABLE LATER (ID NUMBER(5))");
			s.execute("ALTER TABLE DEPT ADD EXTRA NUMBER(5)");
			assertEquals("", column(c.getMetaData().getTables(null, "SCOTT", "LATER%", null), "TABLE_NAME"));
			assertEquals("ID,NAME", column(c.getMetaData().getColumns(null, "SCOTT", "DEPT", null), "COLUMN_NAME"));
			try (Connection other = DriverManager.getConnection(URL)) {
				assertEquals("LATER", column(other.getMetaData().getTables(null, "SCOTT", "LATER%", null), "TABLE_NAME"));
				assertEquals("ID,NAME,EXTRA", column(other.getMetaData().getColumns(null, "SCOTT", "DEPT", null), "COLUMN_NAME"));
			}
			((MetadataProviderBase) ((DriverConnection) c).getMetadata()).invalidate(null, "SCOTT", "DEPT", "TABLE", null);
			assertEquals("LATER", column(md.getTables(null, "SCOTT", "LATER%", null), "TABLE_NAME"));
			assertEquals("ID,NAME,EXTRA", column(md.getColumns(null, "SCOTT", "DEPT", null), "COLUMN_NAME"));
			s.execute("ALTER TABLE DEPT DROP COLUMN EXTRA");
			s.execute("DROP TABLE LATER");
		}
	}

	@Test
	void forceMetadataCacheIsSetPerConnection() throws Exception {
		try (Connection forced = DriverManager.getConnection(URL + "Other='ForceMetadataCache=true'"); Connection plain = DriverManager.getConnection(URL)) {
			assertNotNull(SqlErrors.wrapConnection(forced).getSetting(ConfigKey.QueryFullMetadata));
			assertNull(SqlErrors.wrapConnection(plain).getSetting(ConfigKey.QueryFullMetadata));
		}
	}

	@Test
	void aMissingTableHasEmptyMetadata() throws Exception {
		try (Connection c = DriverManager.getConnection(URL)) {
			DatabaseMetaData md = c.getMetaData();
			assertEquals("", column(md.getColumns(null, "SCOTT", "NO_SUCH", null), "COLUMN_NAME"));
			assertEquals("", column(md.getPrimaryKeys(null, "SCOTT", "NO_SUCH"), "COLUMN_NAME"));
			assertEquals("", column(md.getImportedKeys(null, "SCOTT", "NO_SUCH"), "FK_NAME"));
			assertEquals("", column(md.getIndexInfo(null, "SCOTT", "NO_SUCH", false, false), "INDEX_NAME"));
		}
	}
}
