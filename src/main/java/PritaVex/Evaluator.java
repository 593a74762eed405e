package PritaVex;

import java.math.BigDecimal;
import java.math.MathContext;

/** A value held by an aggregation, and the arithmetic the aggregations compute values with. */
public class Evaluator {
	/** The integer types a sum is widened from, by JDBC type. */
	public enum NumberType {
		INT(4), SHORT(5), BYTE(-6);

		private final int code;

		NumberType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	private Object value;
	private boolean isNull;

	public Evaluator(Object value, boolean isNull) {
		this.value = value;
		this.isNull = isNull;
	}

	public boolean isNull() {
		return isNull || value == null;
	}

	public Object getValue() {
		return value;
	}

	public Object getKey() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
		this.isNull = value == null;
	}

	/** Compares two values: numbers by value, others of one class in their order, else by their text. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return decimal(a).compareTo(decimal(b));
		if (a.getClass() == b.getClass() && a instanceof Comparable)
			return ((Comparable) a).compareTo(b);
		return a.toString().compareTo(b.toString());
	}

	private static BigDecimal decimal(Object n) {
		if (n instanceof BigDecimal)
			return (BigDecimal) n;
		if (n instanceof Double || n instanceof Float)
			return BigDecimal.valueOf(((Number) n).doubleValue());
		return BigDecimal.valueOf(((Number) n).longValue());
	}

	private static boolean isFloating(Object n) {
		return n instanceof Double || n instanceof Float;
	}

	/** a op b over numbers (op: + or -): a Double when either is floating, a BigDecimal when either is decimal, else a Long. */
	private static Value compute(Value a, Value b, char op) throws Exception {
		Object x = a.getValue(), y = b.getValue();
		if (x == null || y == null)
			return new ScaledValue(null, -99, true);
		if (!(x instanceof Number) || !(y instanceof Number))
			throw ErrorFactory.create(ErrorCode.SQL, "The values '{0}' and '{1}' are not numbers.", x, y);
		if (isFloating(x) || isFloating(y)) {
			double d = ((Number) x).doubleValue(), e = ((Number) y).doubleValue();
			return new ScaledValue(Double.valueOf(op == '+' ? d + e : d - e));
		}
		if (x instanceof BigDecimal || y instanceof BigDecimal)
			return new ScaledValue(op == '+' ? decimal(x).add(decimal(y)) : decimal(x).subtract(decimal(y)));
		long l = ((Number) x).longValue(), m = ((Number) y).longValue();
		return new ScaledValue(Long.valueOf(op == '+' ? Math.addExact(l, m) : Math.subtractExact(l, m)));
	}

	public static Value add(Value a, Value b, ConnectionContext context) throws Exception {
		return compute(a, b, '+');
	}

	public static Value subtract(Value a, Value b, ConnectionContext context) throws Exception {
		return compute(a, b, '-');
	}

	/** a divided by count: a Double for floating and integer values, a BigDecimal for decimals. */
	public static Value divide(Value a, long count) {
		Object x = a.getValue();
		if (x == null)
			return new ScaledValue(null, -99, true);
		if (x instanceof BigDecimal)
			return new ScaledValue(((BigDecimal) x).divide(BigDecimal.valueOf(count), MathContext.DECIMAL128));
		return new ScaledValue(Double.valueOf(((Number) x).doubleValue() / count));
	}

	/** The value converted to the JDBC type. */
	public static Value evaluate(Value value, int type, ConnectionContext context) throws Exception {
		return new ScaledValue(context.getConverter(false).convert(value.getValue(), type, -1, null));
	}

	/** The running value of cell with value added to it. */
	public static Value evaluate(ValueCell cell, Value value, ConnectionContext context) throws Exception {
		return add(cell, value, context);
	}
}
