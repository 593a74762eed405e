package PritaVex;

/**
 * CASE: its arguments are the WHEN branches (ConditionalValue, NO_RESULT when the condition fails) and then the ELSE
 * value; the first branch that gives a result is the value, in the type of the call.
 */
public class CaseFunction extends SqlFunction {
	private final boolean nullSafe;

	public CaseFunction() {
		this(false);
	}

	public CaseFunction(boolean nullSafe) {
		super("CASE", -99, 1, -1);
		this.nullSafe = nullSafe;
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		for (Object value : args) {
			if (value != ConditionalValue.NO_RESULT) {
				TypeSizes rti = ctx.getResultInfo();
				return rti == null ? value : converter.convert(value, rti.type, rti.scale, null);
			}
		}
		return null;
	}

	@Override
	public boolean isNullSafe() {
		return nullSafe;
	}
}
