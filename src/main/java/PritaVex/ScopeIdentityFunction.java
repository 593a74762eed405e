package PritaVex;

/** SCOPE_IDENTITY(): the identity value last made in the scope; Oracle reports none to this driver, so it is NULL. */
public class ScopeIdentityFunction extends SqlFunction {
	public ScopeIdentityFunction() {
		super("SCOPE_IDENTITY", 3, 0, 0);
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		return null;
	}

	@Override
	public boolean isDeterministic() {
		return false;
	}
}
