/*
 * An expression that yields its then-value only when its condition holds and otherwise returns the
 * shared NO_RESULT object, which callers can match by identity.
 */
package PritaVex;

public final class ConditionalValue extends AbstractExpression {
    public static final Object NO_RESULT = new Object();
    private final AbstractExpression condition;
    private final AbstractExpression thenValue;

    public ConditionalValue(AbstractExpression condition, AbstractExpression thenValue) {
        this.condition = condition;
        this.thenValue = thenValue;
    }

    public AbstractExpression getCondition() {
        return this.condition;
    }

    public AbstractExpression getThenValue() {
        return this.thenValue;
    }

    @Override
    public Object evaluate(RowContext context, Cursor row) throws Exception {
        Object conditionOk = this.condition.evaluate(context, row);
        // A Boolean true is taken directly. Any other result, Boolean false included, goes to the
        // context's converter with false as the fallback argument.
        if (conditionOk instanceof Boolean && ((Boolean)conditionOk).booleanValue()) {
            return this.thenValue.evaluate(context, row);
        }
        if (context.getConverter().toBoolean(conditionOk, false)) {
            return this.thenValue.evaluate(context, row);
        }
        return NO_RESULT;
    }

    @Override
    public TypeSizes getResultInfo(RowContext context) throws Exception {
        // Type and size come from the then-value alone, because it is the only value returned
        // besides NO_RESULT.
        return this.thenValue.getResultInfo(context);
    }

    @Override
    public boolean isValid() throws Exception {
        if (this.condition == null || this.thenValue == null) {
            return false;
        }
        return this.condition.isValid() && this.thenValue.isValid();
    }
}
