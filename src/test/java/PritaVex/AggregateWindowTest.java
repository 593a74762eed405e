package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Aggregates and window functions computed over rows by their own code. */
public class AggregateWindowTest {
	private static final ConnectionContext CONTEXT = lenient -> new TypeConverter(lenient);

	/** Runs an aggregate over the values of a group, as the grouping feeds it one row at a time. */
	private static Value aggregate(WindowFunction f, Object... values) throws Exception {
		f.setArgument(new ArgumentList(), 0, false);
		Value result = null;
		for (Object v : values)
			result = f.evaluate(new ScaledValue(v));
		return result;
	}

	@Test
	public void aggregatesComputeOverTheRowsOfAGroup() throws Exception {
		// SUM widens INTEGER to BIGINT, ignores NULL, and with DISTINCT adds each value once
		SumAggregate sum = new SumAggregate(new AggregateSpec(false, null), new ColumnMeta("s", 4, 0), CONTEXT);
		assertEquals(7L, aggregate(sum, 1, 2, null, 4).getValue());
		assertEquals(-5, sum.windowSize());
		SumAggregate distinct = new SumAggregate(new AggregateSpec(true, null), null, CONTEXT);
		assertEquals(3L, aggregate(distinct, 1, 1, 2, 1).getValue());
		assertEquals(new java.math.BigDecimal("3.75"), aggregate(new SumAggregate(new AggregateSpec(false, null), null, CONTEXT),
				new java.math.BigDecimal("1.5"), new java.math.BigDecimal("2.25")).getValue());

		StringAggregate agg = new StringAggregate(new AggregateSpec(false, ", "), null, CONTEXT);
		assertEquals("a, b, 3", aggregate(agg, "a", null, "b", 3).getValue());
		assertEquals(12, agg.windowSize());
		assertEquals("x, y", aggregate(new StringAggregate(new AggregateSpec(true, ", "), null, CONTEXT), "x", "y", "x").getValue());
		assertEquals("x, 1000", aggregate(new StringAggregate(new AggregateSpec(true, ", "), null, CONTEXT),
				"x", new java.math.BigDecimal("1E+3"), new java.math.BigDecimal("1E+3")).getValue());

		// the running sum of squared differences from the mean (Welford): 32 for 2,4,4,4,5,5,7,9 (mean 5)
		SquaredDeviationAggregate squares = new SquaredDeviationAggregate(new AggregateSpec(false, null), null, CONTEXT);
		Value cell = aggregate(squares, 2, 4, 4, 4, 5, 5, 7, 9);
		assertEquals(32.0, (Double) squares.computeResult(cell), 1e-9);
		assertEquals(8, ((NumericCell) cell).getCount());
		assertEquals(5.0, ((NumericCell) cell).getMean().getValue());
	}

	private static BinaryExpression over(String sql) {
		return (BinaryExpression) SqlStatement.parse(sql).getSelectStatement().getColumns().get(0);
	}

	@Test
	public void rowNumberCountsTheRowsOfItsWindowAndChecksTheOverClause() throws Exception {
		BinaryExpression call = over("SELECT ROW_NUMBER() OVER (PARTITION BY a ORDER BY b) FROM t");
		FunctionCallExpression rowNumber = (FunctionCallExpression) call.getLeft();
		RowContext rows = FunctionEngineTest.rows(FunctionEngineTest.connection(new HashMap<String, Object>()), null,
				new ColumnMeta("a", 12, 0), new ColumnMeta("ROW_NUMBER", -5, 1));
		RowNumberFunction f = new RowNumberFunction(rowNumber, call.getRight(), new Operand(null, Operand.Clause.SELECT), rows);
		ColumnDescription param = f.prepare(CONTEXT);
		ArgumentList row = new ArgumentList(new ScaledValue("x"), null);
		row.set(1, f.createEvaluator(row, param));
		for (int i = 1; i <= 3; i++) {
			assertSame(ValueConstants.EMPTY, f.evaluateRow(row, param));
			assertEquals(i, row.get(1).getValue());
		}

		call = over("SELECT ROW_NUMBER() OVER (PARTITION BY a) FROM t");
		RowNumberFunction noOrder = new RowNumberFunction((FunctionCallExpression) call.getLeft(), call.getRight(), null, rows);
		assertEquals("ORDER BY is required in the OVER clause for the function ROW_NUMBER.",
				assertThrows(QueryException.class, () -> noOrder.prepare(CONTEXT)).getMessage());
		call = over("SELECT ROW_NUMBER() OVER (ORDER BY b ROWS UNBOUNDED PRECEDING) FROM t");
		RowNumberFunction framed = new RowNumberFunction((FunctionCallExpression) call.getLeft(), call.getRight(), null, rows);
		assertEquals("A frame cannot be specified for the ROW_NUMBER window function.",
				assertThrows(QueryException.class, () -> framed.prepare(CONTEXT)).getMessage());
	}

	/** A window function whose value is the window the row or group falls in. */
	private static AbstractWindowFunction window(String sql, Operand operand) {
		FunctionCallExpression def = (FunctionCallExpression) SqlStatement.parse(sql).getSelectStatement().getColumns().get(0);
		return new AbstractWindowFunction(def, "WINDOW", operand) {
			protected Value evaluateWithValue(List<Value> values, Object context) { return values.get(0); }
			protected Value evaluateAggregate(List<Value> values) { return values.get(0); }
		};
	}

	@Test
	public void tumblingAndHoppingWindowsGroupRowsByTime() throws Exception {
		Operand select = new Operand(null, Operand.Clause.SELECT);
		ArgumentList row = new ArgumentList(new ScaledValue("2024-05-17 13:47:10"));
		AbstractWindowFunction tumbling = window("SELECT TumblingWindow(minute, 5) FROM t", select);
		tumbling.prepare(CONTEXT);
		assertEquals("2024-05-17 13:50:00.0", tumbling.compute(row, null).getValue().toString());
		AbstractWindowFunction offset = window("SELECT TumblingWindow(minute, 5, 1) FROM t", select);
		offset.prepare(CONTEXT);
		assertEquals("2024-05-17 13:51:00.0", offset.computeAggregate(row, null).getValue().toString());

		// a 10-minute window every 5 minutes: the row is in the windows ending 13:50 and 13:55
		AbstractWindowFunction hopping = window("SELECT HoppingWindow(minute, 10, 5) FROM t", select);
		hopping.prepare(CONTEXT);
		SortedValueSet ends = (SortedValueSet) hopping.compute(row, null);
		assertEquals("[2024-05-17 13:50:00.0, 2024-05-17 13:55:00.0]", ends.keySet().stream().map(Value::getValue).toList().toString());
		assertEquals("2024-05-17 13:50:00.0", hopping.computeAggregate(row, null).getValue().toString());

		Operand where = new Operand(null, Operand.Clause.WHERE);
		assertEquals("Window function is not allowed in WHERE clause",
				assertThrows(QueryException.class, () -> window("SELECT TumblingWindow(minute, 5) FROM t", new Operand(where, Operand.Clause.WHERE)).prepare(CONTEXT)).getMessage());
		assertEquals("Window function is not allowed in HAVING clause",
				assertThrows(QueryException.class, () -> window("SELECT TumblingWindow(minute, 5) FROM t", new Operand(null, Operand.Clause.HAVING)).prepare(CONTEXT)).getMessage());
		assertEquals("Unsupported windowing function SlidingWindow",
				assertThrows(QueryException.class, () -> window("SELECT SlidingWindow(minute, 5) FROM t", select).prepare(CONTEXT)).getMessage());
		assertEquals("Invalid time unit week in TumblingWindow.",
				assertThrows(QueryException.class, () -> window("SELECT TumblingWindow(week, 5) FROM t", select).prepare(CONTEXT)).getMessage());
		assertEquals("HoppingWindow requires 3 or 4 arguments.",
				assertThrows(QueryException.class, () -> window("SELECT HoppingWindow(minute, 5) FROM t", select).prepare(CONTEXT)).getMessage());
	}
}
