package PritaVex;

/** COUNT_BIG over one row: 1, or 0 when the value is NULL (COUNT_BIG(*): 1). */
public class CountBigFunction extends AggregateFunction {
	public CountBigFunction(boolean fromColumn) {
		super("COUNT_BIG", -5, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return Long.valueOf(args == null || args.length == 0 || args[0] != null ? 1 : 0);
	}
}
