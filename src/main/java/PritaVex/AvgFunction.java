package PritaVex;

/** AVG over one row: the value. */
public class AvgFunction extends AggregateFunction {
	public AvgFunction(boolean fromColumn) {
		super("AVG", -99, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return args != null && args.length > 0 ? args[0] : null;
	}
}
