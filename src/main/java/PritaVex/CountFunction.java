package PritaVex;

/** COUNT over one row: 1, or 0 when the value is NULL (COUNT(*): 1). */
public class CountFunction extends AggregateFunction {
	public CountFunction(boolean fromColumn) {
		super("COUNT", 4, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return Integer.valueOf(args == null || args.length == 0 || args[0] != null ? 1 : 0);
	}
}
