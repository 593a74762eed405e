package PritaVex;

/** MAX over one row: the value. */
public class MaxFunction extends AggregateFunction {
	public MaxFunction(boolean fromColumn) {
		super("MAX", -99, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return args != null && args.length > 0 ? args[0] : null;
	}
}
