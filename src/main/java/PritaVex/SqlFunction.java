package PritaVex;

/**
 * A function the engine evaluates: its name, the JDBC type of its result (-99 when it follows the arguments) and the
 * number of arguments it takes (maxArgs -1: no limit).
 */
public abstract class SqlFunction implements FunctionDef {
	/** Converts argument values; a value that does not convert is an error. */
	protected static final TypeConverter converter = new TypeConverter(false);
	private final String name;
	private final int sqlType;
	private final int minArgs;
	private final int maxArgs;

	protected SqlFunction(String name, int sqlType, int minArgs, int maxArgs) {
		this.name = name;
		this.sqlType = sqlType;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	@Override
	public abstract Object evaluate(EvaluationContext ctx, Object[] args) throws Exception;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getDataType(Object[] args) {
		return sqlType;
	}

	@Override
	public boolean isServerSide() {
		return false;
	}

	@Override
	public boolean isAggregate() {
		return false;
	}

	@Override
	public boolean isNullSafe() {
		return false;
	}

	@Override
	public boolean inheritsArgumentType() {
		return sqlType == -99;
	}

	@Override
	public boolean isDeterministic() {
		return true;
	}

	/** The type each argument is expected in (a string literal given for 93 is read as a timestamp), or null. */
	public int[] getArgumentTypes() {
		return null;
	}

	protected void checkArguments(Object[] args) throws Exception {
		int count = args == null ? 0 : args.length;
		if (count < minArgs || (maxArgs >= 0 && count > maxArgs)) {
			String expected = maxArgs < 0 ? minArgs + " or more" : minArgs == maxArgs ? String.valueOf(minArgs) : minArgs + " to " + maxArgs;
			throw ErrorFactory.create(ErrorCode.SQL, "The function '{0}' requires {1} argument(s), but {2} were given.", name, expected, count);
		}
	}

	protected boolean isNull(Object value) {
		return value == null;
	}

	/** A floating point result; NaN and infinity (an argument out of the function's domain) are an error. */
	protected Object toResult(double value) throws Exception {
		if (Double.isNaN(value) || Double.isInfinite(value))
			throw ErrorFactory.create(ErrorCode.SQL, "An invalid floating point operation occurred in the function '{0}'.", name);
		return Double.valueOf(value);
	}

	protected DateTimeValue toDateTime(EvaluationContext ctx, Object value, DateTimeValue def) throws Exception {
		return converter.toDateTime(value, def);
	}
}
