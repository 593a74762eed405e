package PritaVex;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * A time window of a grouping: windows of size units that start every hop units (from offset units after
 * 1970-01-01). A row falls in the windows that hold the time of its first value; a window is known by its end.
 */
public abstract class WindowExpression {
	private final FunctionCallExpression definition;
	private final int sizeArgs;
	private long size;
	private long hop;
	private long offset;

	/** sizeArgs: the number of arguments before the optional offset (the unit, the size and for hopping windows the hop). */
	protected WindowExpression(FunctionCallExpression definition, int sizeArgs) {
		this.definition = definition;
		this.sizeArgs = sizeArgs;
	}

	private static long unitMillis(String unit) {
		switch (unit.toLowerCase()) {
			case "day": case "dd": case "d": return 86400000L;
			case "hour": case "hh": return 3600000L;
			case "minute": case "mi": case "n": return 60000L;
			case "second": case "ss": case "s": return 1000L;
			case "millisecond": case "ms": return 1L;
			default: return 0;
		}
	}

	/** Reads the unit, the sizes and the offset of the window. */
	public void prepare(ConnectionContext context) throws Exception {
		ObjectList<Expression> args = definition.getArguments();
		if (args.size() < sizeArgs || args.size() > sizeArgs + 1)
			throw QueryExceptionFactory.wrap(new ErrorInfo(0x60004, definition.getName() + " requires " + sizeArgs + " or " + (sizeArgs + 1) + " arguments."));
		Expression first = args.get(0);
		String unitName = first instanceof ColumnRef ? ((ColumnRef) first).getColumnName()
				: first instanceof ValueNode ? ((ValueNode) first).getStringValue() : String.valueOf(first);
		long unit = unitMillis(StringUtils.unquoteName(String.valueOf(unitName)));
		if (unit == 0)
			throw QueryExceptionFactory.wrap(new ErrorInfo(0x60004, "Invalid time unit " + unitName + " in " + definition.getName() + "."));
		size = unit * count(args.get(1));
		hop = sizeArgs > 2 ? unit * count(args.get(2)) : size;
		offset = args.size() > sizeArgs ? unit * count(args.get(sizeArgs)) : 0;
		if (size <= 0 || hop <= 0 || offset < 0)
			throw QueryExceptionFactory.wrap(new ErrorInfo(0x60004, "The sizes of " + definition.getName() + " must be positive numbers."));
	}

	private static long count(Expression e) {
		return e instanceof ValueNode && ((ValueNode) e).hasValue() ? ((ValueNode) e).getIntValue() : -1;
	}

	/** The windows a row falls in. */
	public abstract Value evaluate(ArgumentList args) throws Exception;

	/** The window of a group: the first window its time falls in. */
	public Value evaluateAggregate(ArgumentList args) throws Exception {
		DateTimeValue time = timeOf(args);
		return new ScaledValue(time == null ? null : end(time, firstStart(millis(time))));
	}

	protected DateTimeValue timeOf(ArgumentList args) throws Exception {
		if (size <= 0)
			throw QueryExceptionFactory.wrap(new ErrorInfo(0x60004, definition.getName() + " is not prepared."));
		return args.size() == 0 ? null : new TypeConverter(false).toDateTime(args.get(0).getValue(), null);
	}

	protected static long millis(DateTimeValue time) {
		return time.toLocalDateTime().toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	/** The start of the first window that holds t. */
	protected long firstStart(long t) {
		return Math.floorDiv(t - offset - size, hop) * hop + hop + offset;
	}

	protected long getHop() {
		return hop;
	}

	/** The end of the window that starts at start, in the zone of time. */
	protected DateTimeValue end(DateTimeValue time, long start) {
		long end = start + size;
		return new DateTimeValue(LocalDateTime.ofEpochSecond(Math.floorDiv(end, 1000L), (int) Math.floorMod(end, 1000L) * 1000000, ZoneOffset.UTC), time.getOffsetSeconds());
	}
}
