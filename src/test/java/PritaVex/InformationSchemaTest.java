package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** INFORMATION_SCHEMA and mysql tables read with SELECT through DriverManager, answered from the Oracle dictionary of the OCI stand-in. */
class InformationSchemaTest {
	private static Connection connection;

	@BeforeAll
	static void createObjects() throws SQLException {
		connection = DriverManager.getConnection("jdbc:oracleoci:Server=localhost;Port=1521;ServiceName=ISTEST;User=scott;Password=tiger;QueryPassthrough=true");
		try (Statement s = connection.createStatement()) {
			s.execute("CREATE TABLE DEPT (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(40) NOT NULL)");
			s.execute("CREATE TABLE EMP (ID NUMBER(10) PRIMARY KEY, DEPT_ID NUMBER(10), CONSTRAINT EMP_FK FOREIGN KEY (DEPT_ID) REFERENCES DEPT (ID))");
			s.execute("CREATE VIEW DEPT_V AS SELECT NAME FROM DEPT");
			s.execute("COMMENT ON TABLE DEPT IS 'departments'");
			s.execute("COMMENT ON COLUMN DEPT.NAME IS 'department name'");
			s.execute("CREATE ALIAS ABS_OF FOR 'java.lang.Math.abs(int)'");
		}
	}

	@AfterAll
	static void close() throws SQLException {
		connection.close();
	}

	/** The rows of a query, each as [v1,v2,...]. */
	private static String rows(String sql) throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery(sql)) {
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
	void schemataTablesViewsAndColumns() throws Exception {
		assertEquals("[CData,SCOTT]", rows("SELECT catalog_name, schema_name FROM information_schema.schemata WHERE schema_name = 'SCOTT'"));
		assertEquals("[DEPT,BASE TABLE,departments][DEPT_V,VIEW,null][EMP,BASE TABLE,null]",
				rows("SELECT table_name, table_type, table_comment FROM INFORMATION_SCHEMA.TABLES t WHERE t.table_schema = 'SCOTT' ORDER BY 1"));
		assertEquals("[DEPT_V]", rows("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.VIEWS WHERE VIEW_DEFINITION LIKE '%DEPT%'"));
		assertEquals("[1,ID,NO,NUMBER,10,null][2,NAME,NO,VARCHAR2,null,department name]", rows("SELECT ORDINAL_POSITION, COLUMN_NAME, IS_NULLABLE,"
				+ " DATA_TYPE, NUMERIC_PRECISION, COLUMN_COMMENT FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'DEPT' ORDER BY ORDINAL_POSITION"));
	}

	@Test
	void keysConstraintsAndIndexes() throws Exception {
		assertEquals("[DEPT_ID,1,DEPT,ID]", rows("SELECT COLUMN_NAME, ORDINAL_POSITION, REFERENCED_TABLE_NAME, REFERENCED_COLUMN_NAME"
				+ " FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE CONSTRAINT_NAME = 'EMP_FK'"));
		assertEquals("[FOREIGN KEY][PRIMARY KEY]", rows("SELECT CONSTRAINT_TYPE FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_NAME = 'EMP'"
				+ " AND CONSTRAINT_TYPE <> 'CHECK' ORDER BY 1"));
		assertEquals("[EMP,ID,0]", rows("SELECT TABLE_NAME, COLUMN_NAME, NON_UNIQUE FROM INFORMATION_SCHEMA.STATISTICS WHERE TABLE_NAME = 'EMP'"));
	}

	@Test
	void routinesAndParameters() throws Exception {
		assertEquals("[ABS_OF,FUNCTION]", rows("SELECT ROUTINE_NAME, ROUTINE_TYPE FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = 'SCOTT'"));
		assertEquals("[0,null,null][1,IN,P1]", rows("SELECT ORDINAL_POSITION, PARAMETER_MODE, PARAMETER_NAME FROM INFORMATION_SCHEMA.PARAMETERS"
				+ " WHERE SPECIFIC_NAME = 'ABS_OF' ORDER BY 1"));
		assertEquals("[SCOTT,ABS_OF,FUNCTION]", rows("SELECT db, name, type FROM mysql.proc"));
	}

	@Test
	void sessionAndStaticTables() throws Exception {
		assertEquals("[%,scott]", rows("SELECT Host, User FROM mysql.user"));
		assertEquals("[utf8,utf8_general_ci,UTF-8 Unicode,3]", rows("SELECT * FROM INFORMATION_SCHEMA.CHARACTER_SETS"));
		assertEquals("", rows("SELECT * FROM INFORMATION_SCHEMA.TRIGGERS"));
		SQLException e = assertThrows(SQLException.class, () -> rows("SELECT * FROM INFORMATION_SCHEMA.ENGINES"));
		assertTrue(e.getMessage().contains("is not supported"), e.getMessage());
	}
}
