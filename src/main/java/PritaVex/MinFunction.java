package PritaVex;

/** MIN over one row: the value. */
public class MinFunction extends AggregateFunction {
	public MinFunction(boolean fromColumn) {
		super("MIN", -99, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return args != null && args.length > 0 ? args[0] : null;
	}
}
