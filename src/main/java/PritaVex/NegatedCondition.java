package PritaVex;

public final class NegatedCondition extends ConditionBase{
	
	private final Condition inner;
	
	public NegatedCondition(Condition condition){
		this.inner = condition;
	}

	/**
	 * Evaluate into true, false, or unknown (null)
	 */
	@Override
	public Object evaluate( EvalContext context , Cursor cursor ) throws Exception {
		Object innerValue = this.inner.evaluate(context, cursor);
		if( innerValue == null ){
			return null;
		}
		boolean value = context.getConverter().toBoolean(innerValue, false);
		return (!value);
	}

	@Override
	public TypeSizes getTypeSizes( EvalContext context ) throws Exception {
		return TypeSizes.DEFAULT;
	}

	@Override
	public boolean isConstant() throws Exception {
		return this.inner.isConstant();
	}

}
