package PritaVex;

/** EXPR(value): an expression the data source computes; evaluated here it is its value. */
public class ExprFunction extends SqlFunction {
	private final boolean nullSafe;

	public ExprFunction(boolean nullSafe) {
		super("EXPR", -99, 1, 1);
		this.nullSafe = nullSafe;
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		return args[0];
	}

	@Override
	public boolean isNullSafe() {
		return nullSafe;
	}
}
