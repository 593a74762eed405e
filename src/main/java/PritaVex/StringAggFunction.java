package PritaVex;

/** STRING_AGG over one row: the value as text. */
public class StringAggFunction extends AggregateFunction {
	public StringAggFunction(boolean fromColumn) {
		super("STRING_AGG", 12, fromColumn);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		checkArguments(args);
		return args != null && args.length > 0 ? converter.toText(args[0], null) : null;
	}
}
