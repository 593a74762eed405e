package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Functions resolved through FunctionRegistry and evaluated by FunctionCall as the engine calls them. */
public class FunctionEngineTest {
	/** A connection whose configuration entries and settings are the map's. */
	static OciConnectionContext connection(Map<String, Object> config) {
		return (OciConnectionContext) Proxy.newProxyInstance(OciConnectionContext.class.getClassLoader(), new Class<?>[] { OciConnectionContext.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getConfigString": case "getConfigStrings": case "getConfigBoolean":
							return config.containsKey(args[0].toString()) ? config.get(args[0].toString()) : args[1];
						case "get":
							return config.get(args[0]);
						default:
							return null;
					}
				});
	}

	/** The row context a planner gives: calls resolve through the registry, a call's column is found by its name. */
	static RowContext rows(OciConnectionContext conn, FunctionResolver resolver, ColumnMeta... columns) {
		return new RowContext() {
			public TypeConverter getConverter() { return new TypeConverter(false); }
			public ConnectionProperties getConnectionProperties() { return conn; }
			public FunctionDef findFunction(FunctionCallExpression call) throws Exception { return resolver.resolveCall(call, false); }
			public boolean isDateStringConversionEnabled() { return true; }
			public ColumnMeta findColumn(ColumnReference ref) {
				for (ColumnMeta c : columns)
					if (c.getName().equalsIgnoreCase(ref.getName()))
						return c;
				return null;
			}
		};
	}

	private static FunctionRegistry registry(Map<String, Object> config) {
		FunctionRegistry registry = new FunctionRegistry(connection(config));
		registry.configure();
		return registry;
	}

	private static FunctionCall call(String name, Object... args) {
		List<AbstractExpression> list = new ArrayList<AbstractExpression>();
		for (Object a : args)
			list.add(a instanceof AbstractExpression ? (AbstractExpression) a : new LiteralExpression(a));
		return new FunctionCall(new FunctionCallExpression(name, new ObjectList<Expression>()), name, list);
	}

	private static final Map<String, Object> NONE = new HashMap<String, Object>();

	private static Object eval(FunctionCall call) throws Exception {
		OciConnectionContext conn = connection(NONE);
		return call.evaluate(rows(conn, registry(NONE)), null);
	}

	private static String error(FunctionCall call) {
		return assertThrows(Exception.class, () -> eval(call)).getMessage();
	}

	private static FunctionCallExpression parsedCall(SqlStatement stmt, int column) {
		return (FunctionCallExpression) stmt.getSelectStatement().getColumns().get(column);
	}

	@Test
	public void registryResolvesBuiltInServerSideAndAggregateFunctions() throws Exception {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("ServerSideFunctions", new String[] { "left", "SUM" });
		FunctionRegistry registry = registry(config);
		assertTrue(registry.lookup("isnull", 1, null) instanceof NvlFunction);
		assertTrue(registry.lookup("Date_Trunc", 1, null) instanceof DateTruncFunction);
		assertNull(registry.lookup("LEFT", 1, null));

		SqlStatement stmt = SqlStatement.parse("SELECT ABS(a), LEFT(b, 2), SUM(c), ABS(SUM(c)) FROM t");
		FunctionResolver scoped = registry.withScope(stmt.getResolveContext());
		assertTrue(scoped.resolveCall(parsedCall(stmt, 0), false) instanceof AbsFunction);
		FunctionDef left = scoped.resolveCall(parsedCall(stmt, 1), false);
		assertTrue(left instanceof NamedFunction && left.isServerSide() && !left.isAggregate());
		assertTrue(scoped.resolveCall(parsedCall(stmt, 2), false).isAggregate());
		assertTrue(scoped.isAggregateCall(null, parsedCall(stmt, 2), false));
		assertTrue(scoped.resolveCall(parsedCall(stmt, 3), false) instanceof AbsFunction);

		// a server-side function over the columns of two tables stays here, unless the source takes separate parameters
		config.put("ServerSideFunctions", new String[] { "INSTR" });
		SqlStatement join = SqlStatement.parse("SELECT INSTR(a.x, b.y) FROM a JOIN b ON a.k = b.k");
		assertNull(registry(config).withScope(join.getResolveContext()).resolveCall(parsedCall(join, 0), false));
		config.put("SupportServerFuncWithSeparateParams", true);
		assertTrue(registry(config).withScope(join.getResolveContext()).resolveCall(parsedCall(join, 0), false).isServerSide());

		// Disable: the aggregates are made here and read their column when the query has a table
		config.put("SourceResolvesFunctions", "Disable");
		FunctionDef count = registry(config).withScope(SqlStatement.parse("SELECT COUNT(*) FROM t").getResolveContext())
				.resolveCall(new FunctionCallExpression("count", null), false);
		assertTrue(count instanceof CountFunction && count.isNullSafe());
		assertFalse(registry(config).withScope(SqlStatement.parse("SELECT COUNT(*) FROM DUAL").getResolveContext())
				.resolveCall(new FunctionCallExpression("COUNT", null), false).isNullSafe());
		assertTrue(registry(config).withScope(SqlStatement.parse("SELECT COUNT_BIG(*) FROM t").getResolveContext())
				.resolveCall(new FunctionCallExpression("COUNT_BIG", null), false) instanceof CountBigFunction);

		// FullFunction sends every function of a query with a table, or without one when SupportNoTableQuery is set
		config.put("SourceResolvesFunctions", "FullFunction");
		FunctionCallExpression abs = new FunctionCallExpression("ABS", null);
		assertTrue(registry(config).withScope(stmt.getResolveContext()).resolveCall(abs, false).isServerSide());
		assertTrue(registry(config).resolveCall(abs, false) instanceof AbsFunction);
		config.put("SupportNoTableQuery", true);
		assertTrue(registry(config).resolveCall(abs, false).isServerSide());

		config.put("SourceResolvesFunctions", "UnregisteredFunction");
		assertTrue(registry(config).withScope(stmt.getResolveContext()).resolveCall(new FunctionCallExpression("foo", null), false).isServerSide());

		Exception e = assertThrows(Exception.class, () -> registry(NONE).registerExternal(new AbsFunction()));
		assertEquals("The function 'ABS' already exists.", e.getMessage());
	}

	@Test
	public void localFunctionsEvaluateAndCheckTheirArguments() throws Exception {
		assertEquals(5, eval(call("ABS", -5)));
		assertEquals(new BigDecimal("2.5"), eval(call("abs", new BigDecimal("-2.5"))));
		assertEquals(65, eval(call("ASCII", "A")));
		assertEquals("A", eval(call("CHAR", 65)));
		assertNull(eval(call("CHAR", 300)));
		assertEquals(2, eval(call("CEILING", 1.2)));
		assertEquals(Math.PI / 4, (Double) eval(call("ATAN", 1)), 1e-12);
		assertEquals("ab1", eval(call("CONCAT", "a", "b", 1)));
		assertNull(eval(call("CONCAT", "a", null)));
		assertEquals("d", eval(call("ISNULL", "", "d")));
		assertEquals(new BigDecimal("2.5"), eval(call("ISNULL", null, new BigDecimal("2.5"))));

		assertEquals("The function 'ABS' requires 1 argument(s), but 2 were given.", error(call("ABS", 1, 2)));
		assertEquals("The function 'CONCAT' requires 1 or more argument(s), but 0 were given.", error(call("CONCAT")));
		assertEquals("Cannot convert the value 'x' to FLOAT.", error(call("ABS", "x")));
		assertEquals("An invalid floating point operation occurred in the function 'ASIN'.", error(call("ASIN", 2)));
		assertEquals("The function 'NOPE' is not supported.", error(call("NOPE", 1)));
		// a call made with no argument list has no argument that varies
		assertTrue(new FunctionCall(new FunctionCallExpression("PI", null), "PI", null).isConstant());
	}

	@Test
	public void dateTruncFollowsOracleUnits() throws Exception {
		assertEquals("2024-05-01 00:00:00.0", eval(call("DATE_TRUNC", "2024-05-17 13:45:10", "mm")).toString());
		assertEquals("1901-01-01 00:00:00.0", eval(call("DATE_TRUNC", "2000-06-01 00:00:00", "CC")).toString());
		// 2024-01-01 is a Monday: WW goes back to the last Monday, W to the weekday of the month's first day
		assertEquals("2024-05-13 00:00:00.0", eval(call("DATE_TRUNC", "2024-05-17 13:45:10", "WW")).toString());
		assertEquals("2024-05-15 00:00:00.0", eval(call("DATE_TRUNC", "2024-05-17 13:45:10", "W")).toString());
		assertEquals("2024-05-17 13:45:00.0", eval(call("DATE_TRUNC", "2024-05-17 13:45:10", "MI")).toString());
		assertEquals("Invalid date-part string.", error(call("DATE_TRUNC", "2024-05-17 13:45:10", "XX")));
		assertEquals("Cannot convert the value 'soon' to TIMESTAMP.", error(call("DATE_TRUNC", "soon")));
	}

	@Test
	public void modCastAndCaseTakeTheirTypes() throws Exception {
		RowContext rows = rows(connection(NONE), registry(NONE));
		List<AbstractExpression> args = new ArrayList<AbstractExpression>();
		args.add(new LiteralExpression(7L));
		args.add(new LiteralExpression(3));
		// the result takes the type of the second argument
		assertEquals(1, new ModFunction(new FunctionCallExpression("MOD", null), args).evaluate(rows, null));
		args.set(1, new LiteralExpression("3"));
		Exception e = assertThrows(Exception.class, () -> new ModFunction(new FunctionCallExpression("MOD", null), args).evaluate(rows, null));
		assertEquals("Invalid MOD expression.", e.getMessage());
		args.set(0, new LiteralExpression(new BigDecimal("7.5")));
		args.set(1, new LiteralExpression(3));
		assertEquals(new BigDecimal("1.5"), new ModFunction(new FunctionCallExpression("MOD", null), args).evaluate(rows, null));
		args.set(1, new LiteralExpression(0));
		e = assertThrows(Exception.class, () -> new ModFunction(new FunctionCallExpression("MOD", null), args).evaluate(rows, null));
		assertEquals("Divide by zero error encountered.", e.getMessage());

		assertEquals(new BigDecimal("12.3"), eval(call("CAST", "12.345", "DECIMAL", 5, 1)));
		assertEquals(12, eval(call("CAST", "12", "INT")));
		assertEquals("CAST to the type 'FOO' is not supported.", error(call("CAST", "12", "FOO")));

		AbstractExpression no = new ConditionalValue(new LiteralExpression(false), new LiteralExpression("a"));
		AbstractExpression yes = new ConditionalValue(new LiteralExpression("1"), new LiteralExpression("b"));
		assertEquals("b", eval(call("CASE", no, yes, "c")));
		assertEquals("c", eval(call("CASE", no, "c")));
		assertNull(eval(call("CASE", no)));
	}

	@Test
	public void aggregateOfATableIsReadFromItsColumn() throws Exception {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("SourceResolvesFunctions", "Disable");
		OciConnectionContext conn = connection(config);
		FunctionRegistry registry = new FunctionRegistry(conn);
		registry.configure();
		SqlStatement stmt = SqlStatement.parse("SELECT SUM(x) FROM t");
		FunctionCallExpression sum = parsedCall(stmt, 0);
		Cursor row = (Cursor) Proxy.newProxyInstance(Cursor.class.getClassLoader(), new Class<?>[] { Cursor.class },
				(proxy, method, args) -> method.getName().equals("getValue") ? "value of column " + args[0] : null);
		List<AbstractExpression> args = new ArrayList<AbstractExpression>();
		args.add(new LiteralExpression(1));
		RowContext rows = rows(conn, registry.withScope(stmt.getResolveContext()), new ColumnMeta("SUM", 4, 3));
		assertEquals("value of column 3", new FunctionCall(sum, "SUM", args).evaluate(rows, row));
		// without the column the value cannot be read
		RowContext noColumn = rows(conn, registry.withScope(stmt.getResolveContext()));
		Exception e = assertThrows(Exception.class, () -> new FunctionCall(sum, "SUM", args).evaluate(noColumn, row));
		assertEquals("Unable to find the 'SUM' column in the ResultSet.", e.getMessage());
	}
}
