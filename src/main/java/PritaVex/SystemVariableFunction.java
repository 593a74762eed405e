package PritaVex;

/** SYSTEM_VARIABLE(name): the connection's setting of that name, NULL when it is not set. */
public class SystemVariableFunction extends SqlFunction {
	public SystemVariableFunction() {
		super("SYSTEM_VARIABLE", 12, 1, 1);
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		if (isNull(args[0]) || ctx.getConnection() == null)
			return null;
		return ctx.getConnection().get(converter.toText(args[0], null));
	}
}
