package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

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
