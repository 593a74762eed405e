/*
 * Base class for window functions. evaluate resolves the argument set by setArgument against the
 * incoming value and passes it to the subclass's evaluateFrame. The static helpers throw the query
 * errors for a missing ORDER BY, a disallowed frame or DISTINCT. Precision, scale and size read
 * the ColumnMeta, and fall back to JdbcTypeDefaults when it is absent or ignored.
 */
package PritaVex;

public abstract class WindowFunction {

	/**
	 * Each helper always throws, with the same error code and a message naming the function.
	 */
	protected static void throwOrderByRequired( String name ) throws Exception {
		throw QueryExceptionFactory.toException( new ErrorInfo( 393217, "ORDER BY is required in the OVER clause for the function " + name + "." ) );
	}

	protected static void throwFrameNotAllowed(String name)
			throws Exception {
		throw QueryExceptionFactory.toException(new ErrorInfo(393217, "A frame cannot be specified for the " + name + " window function."));
	}

	protected static void throwOrderByRequiredWithFrame(String name)
			throws Exception {
		throw QueryExceptionFactory.toException(
				new ErrorInfo(
						393217,
						"ORDER BY is required in the OVER clause for the function "
						+ name
						+ " when the window frame ROWS or RANGE is specified."));
	}

	protected static void throwDistinctNotSupported(String name)
			throws Exception {
		throw QueryExceptionFactory.toException(new ErrorInfo(393217, "Keyword DISTINCT is not supported for the function " + name));
	}

	private AggregateSpec aggregate;
	private ValueCell argument;
	private ColumnMeta windowSpec;
	private ConnectionContext dataContext;

	protected WindowFunction(AggregateSpec aggregate, ColumnMeta windowSpec, ConnectionContext dataContext) {
		this.windowSpec = windowSpec;
		this.dataContext = dataContext;
		this.aggregate = aggregate;
	}

	public void init(String sql, Operand dataType, Operand qualName1, Operand qualName2, boolean isCta)
			throws Exception{
	}

	protected AggregateSpec getAggregate() {
		return this.aggregate;
	}

	protected abstract Value evaluateFrame(ValueCell expression, Value value)
			throws Exception;

	/**
	 * By default the cell itself is returned, unevaluated.
	 */
	protected Value evaluateValue(ValueCell expression)
			throws Exception {
		return expression;
	}

	/**
	 * An index past the end yields an empty ValueCell(null), so argument is non-null after
	 * setArgument.
	 */
	protected ValueCell resolveArgument(ArgumentList arguments, int index,
			boolean flag) {
		return ((arguments.size() <= index) ? new ValueCell(null) : (ValueCell) arguments
				.get(index));
	}

	/** The result of the aggregate from its running value. */
	protected Object computeResult(Value value) {
		return value.getValue();
	}

	/**
	 * The argument is evaluated in the data context only while the aggregate is active; otherwise
	 * the incoming value is used as is. evaluateFrame runs when the result exists and either holds
	 * a value or frames are not allowed. In every other case the argument cell is returned
	 * unchanged.
	 */
	public Value evaluate(Value value)
			throws Exception {
		Value resolved = ((this.argument != null) && (this.aggregate != null) && (this.aggregate.isActive()))
				? this.argument.evaluate(value, getDataContext()) : value;
		if ((resolved != null) && ((!(resolved.isNull())) || (!(isFrameAllowed())))) {
			return evaluateFrame(this.argument, resolved);
		}
		return this.argument;
	}

	public Value evaluateAt(ArgumentList arguments, int index)
			throws Exception {
		return evaluateValue((ValueCell) arguments.get(index));
	}

	/**
	 * Returns -99 when there is no ColumnMeta.
	 */
	public int windowSize() {
		return ((this.windowSpec == null) ? -99 : this.windowSpec.getType());
	}

	/**
	 * Returns the ColumnMeta's value unless it is absent or ignoreSpec is set, and otherwise the
	 * JdbcTypeDefaults value for the given type.
	 */
	public int getOffsetValue(int value, boolean ignoreSpec) {
		return ((this.windowSpec != null) && (!(ignoreSpec)) ? this.windowSpec.getPrecision() : JdbcTypeDefaults.defaultPrecision(value));
	}

	public int getMaxValue(int value, boolean ignoreSpec) {
		return ((this.windowSpec != null) && (!(ignoreSpec)) ? this.windowSpec.getScale() : JdbcTypeDefaults.baseScale(value, value));
	}

	public int getRangeValue(int first, int second, boolean ignoreSpec) {
		return ((this.windowSpec != null) && (!(ignoreSpec)) ? this.windowSpec.getDisplaySize() : JdbcTypeDefaults.lengthOf(first, second));
	}

	public void setArgument(ArgumentList arguments, int index, boolean flag)
	{
		this.argument = resolveArgument(arguments, index, flag);
	}

	/**
	 * By default frames are allowed, while DISTINCT and IGNORE NULLS are not; subclasses override
	 * these as needed.
	 */
	public boolean isFrameAllowed() {
		return true;
	}

	public boolean isDistinctAllowed() {
		return false;
	}

	public boolean isIgnoreNulls() {
		return false;
	}

	protected ConnectionContext getDataContext() {
		return this.dataContext;
	}
}
