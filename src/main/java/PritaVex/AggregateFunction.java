package PritaVex;

/**
 * An aggregate function. Over the rows of a table the aggregation computes it and the call reads the value from its
 * result column (fromColumn); without a table it is evaluated over the single row of the query.
 */
public abstract class AggregateFunction extends SqlFunction {
	private final boolean fromColumn;

	protected AggregateFunction(String name, int sqlType, boolean fromColumn) {
		super(name, sqlType, 0, 2);
		this.fromColumn = fromColumn;
	}

	/** Over one row: the value (AVG, MIN, MAX). */
	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return args != null && args.length > 0 ? args[0] : null;
	}

	@Override
	public boolean isAggregate() {
		return true;
	}

	@Override
	public boolean isNullSafe() {
		return fromColumn;
	}
}
