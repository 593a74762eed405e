/*
 * Logical NOT over another expression using three-valued logic: a null inner value stays null, and
 * any other value is converted to boolean and inverted. The negation is constant exactly when its
 * inner expression is.
 */
package PritaVex;

public final class NegatedCondition extends AbstractExpression{
	
	private final AbstractExpression inner;
	
	public NegatedCondition(AbstractExpression condition){
		this.inner = condition;
	}

	/**
	 * Evaluate into true, false, or unknown (null)
	 */
	@Override
	public Object evaluate( RowContext context , Cursor cursor ) throws Exception {
		Object innerValue = this.inner.evaluate(context, cursor);
		if( innerValue == null ){
			return null;
		}
		boolean value = context.getConverter().toBoolean(innerValue, false);
		return (!value);
	}

	@Override
	public TypeSizes getResultInfo( RowContext context ) throws Exception {
		return TypeSizes.DEFAULT;
	}

	@Override
	public boolean isConstant() throws Exception {
		return this.inner.isConstant();
	}

}
