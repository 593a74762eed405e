package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** Portable SQL parsed by SqlStatement and written as Oracle SQL by OracleFunctionTranslator's context. */
public class OracleSqlTranslationTest {
	private static String oracle(String sql, boolean quote) throws Exception {
		SqlStatement stmt = SqlStatement.parse(sql, new SqlGenerationOptions(quote));
		assertNull(stmt.error);
		SqlStatement.normalize(stmt, null, NormalizationOptions.of(null));
		new BindingRewriter().rewrite(stmt);
		return OracleFunctionTranslator.createContext(quote).translate(stmt.getResolveContext());
	}

	@Test
	public void portableFunctionsBecomeOracle() throws Exception {
		assertEquals("SELECT SUBSTR(name,1,3), INSTR(name,'a'), CAST(d+ interval '1' day*2 AS TIMESTAMP(9)), "
				+ "((EXTRACT(day from(d2-d1))*24+EXTRACT(hour from(d2-d1)))), EXTRACT(month FROM d), POWER(n,2), LENGTH(s), COALESCE(a,0), "
				+ "CAST(b AS BINARY_DOUBLE), CAST(c AS VARCHAR(20)) FROM t WHERE (DECODE(a,b,1,0)=0) AND (DECODE(a,c,1,0)=1) "
				+ "AND \"Mixed\" = 'it''s' AND e = TIMESTAMP '0001-01-01 10:30:00' MINUS SELECT * FROM u",
				oracle("SELECT LEFT(name, 3), LOCATE('a', name), DATEADD(day, 2, d), DATEDIFF(hour, d1, d2), DATEPART(month, d), SQUARE(n), "
						+ "LEN(s), IFNULL(a, 0), CAST(b AS DOUBLE), CAST(c AS VARCHAR(20)) FROM t WHERE a IS DISTINCT FROM b "
						+ "AND a IS NOT DISTINCT FROM c AND [Mixed] = 'it''s' AND e = {t '10:30:00'} EXCEPT SELECT * FROM u", false));
	}

	@Test
	public void randomValuesAndQualifiedColumnsBecomeOracle() throws Exception {
		assertEquals("SELECT CAST(DBMS_RANDOM.VALUE AS BINARY_DOUBLE) FROM t", oracle("SELECT RAND() FROM t", false));
		// a column of an aliased table or a derived table is qualified by the alias
		assertEquals("e.b", new ColumnRef(SqlStatement.parse("SELECT 1 FROM hr.emp e").getSelectStatement().getFrom(), "b").toString());
		assertEquals("q.*", new DefaultRowDescriptor(SqlStatement.parse("SELECT 1 FROM (SELECT a FROM t) q").getSelectStatement().getFrom()).toString());
	}

	// OracleConnection.buildSql, as fetchResult and bindAndPrepare call it, on a connection with the settings given
	private static String buildSql(String sql, boolean bindings, String... settings) throws Exception {
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (int i = 0; i < settings.length; i += 2)
			values.put(settings[i], settings[i + 1]);
		ConnectionSettings props = (ConnectionSettings) Proxy.newProxyInstance(OracleSqlTranslationTest.class.getClassLoader(),
				new Class<?>[] { ConnectionSettings.class }, (p, m, a) -> m.getName().equals("get") ? values.get(a[0]) : null);
		Method m = OracleConnection.class.getDeclaredMethod("buildSql", SqlStatement.class, boolean.class, boolean.class);
		m.setAccessible(true);
		SqlStatement stmt = SqlStatement.parse(sql);
		String first = (String) m.invoke(new OracleConnection(props), stmt, bindings, stmt.hasParameters());
		assertEquals(first, m.invoke(new OracleConnection(props), stmt, bindings, stmt.hasParameters()));
		return first;
	}

	@Test
	public void limitBecomesRownumAndNoFromBecomesDual() throws Exception {
		assertEquals("SELECT * FROM (SELECT a FROM t WHERE b > 1) WHERE ROWNUM <= 5", buildSql("SELECT a FROM t WHERE b > 1 LIMIT 5", false));
		assertEquals("SELECT * FROM (SELECT \"A\" FROM \"T\" WHERE \"B\" = :p1) WHERE ROWNUM <= :p2", buildSql("SELECT a FROM t WHERE b = ? LIMIT ?", true));
		assertEquals("SELECT a FROM t ORDER BY a OFFSET 10 ROWS FETCH NEXT 5 ROWS ONLY", buildSql("SELECT a FROM t ORDER BY a LIMIT 5 OFFSET 10", false));
		assertEquals("SELECT 1 + 1, SYSDATE FROM DUAL", buildSql("SELECT 1 + 1, SYSDATE", false));
		assertEquals("SELECT :p1 FROM \"DUAL\"", buildSql("SELECT ?", true));
		assertEquals("SELECT * FROM (SELECT 1 FROM DUAL UNION SELECT 2 FROM t) WHERE ROWNUM <= 1", buildSql("SELECT 1 UNION SELECT 2 FROM t LIMIT 1", false));
	}

	@Test
	public void queryPassthroughSendsTheTextAsWritten() throws Exception {
		assertEquals("SELECT LEFT(a, 1) FROM t LIMIT 2", buildSql("SELECT LEFT(a, 1) FROM t LIMIT 2", false, "QueryPassthrough", "true"));
		assertEquals("SELECT * FORM t", buildSql("SELECT * FORM t", false, "QueryPassthrough", "true"));
	}

	@Test
	public void quotedIdentifiersAreUpperCasedAsOracleReadsThem() throws Exception {
		assertEquals("SELECT \"A\" AS \"X\", \"Mixed\", \"T\".\"B\" FROM \"HR\".\"T\" WHERE \"C\" = :p1 AND \"D\" = :name",
				oracle("select a as x, \"Mixed\", t.b from hr.t where c = ? and d = @name", true));
	}

	@Test
	public void pivotAndUnpivotParseAndRender() throws Exception {
		assertEquals("SELECT * FROM (SELECT q, amount FROM sales) PIVOT (SUM(amount) AS s FOR (q) IN ('Q1' AS q1, 'Q2' AS \"'Q2'\", 'Q3' AS Q3)) p WHERE s_Q1 > 0",
				oracle("SELECT * FROM (SELECT q, amount FROM sales) PIVOT (SUM(amount) AS s FOR q IN ('Q1' AS q1, 'Q2', Q3)) p WHERE s_Q1 > 0", false));
		assertEquals("SELECT * FROM sales UNPIVOT (amount FOR (q) IN (q1 AS 'Q1', q2)) ORDER BY 1",
				oracle("SELECT * FROM sales UNPIVOT (amount FOR q IN (q1 AS 'Q1', q2)) ORDER BY 1", false));
	}

	@Test
	public void refusedStatementNamesTheProblem() {
		Exception e = SqlStatement.parse("SELECT * FORM t").error;
		assertTrue(e instanceof QueryException && e.getMessage().contains("Unexpected 'FORM'") && e.getMessage().contains("column 10"), e.getMessage());
		assertTrue(SqlStatement.parse("SELECT CASE WHEN a THEN 1 FROM t").error.getMessage().contains("Expected 'END' but found 'FROM'"));
		assertTrue(SqlStatement.parse("SELECT 'abc FROM t").error.getMessage().contains("Unclosed quote"));
	}
}
