package PritaVex;

public final class ConditionalValue extends AbstractEvalNode {
    public static final Object NO_RESULT = new Object();
    private final EvalNode condition;
    private final EvalNode thenValue;

    public ConditionalValue(EvalNode condition, EvalNode thenValue) {
        this.condition = condition;
        this.thenValue = thenValue;
    }

    public EvalNode getCondition() {
        return this.condition;
    }

    public EvalNode getThenValue() {
        return this.thenValue;
    }

    @Override
    public Object evaluate(EvalContext context, EvalRow row) throws Exception {
        Object conditionOk = this.condition.evaluate(context, row);
        if (conditionOk instanceof Boolean && ((Boolean)conditionOk).booleanValue()) {
            return this.thenValue.evaluate(context, row);
        }
        if (context.getConverter().toBoolean(conditionOk, false)) {
            return this.thenValue.evaluate(context, row);
        }
        return NO_RESULT;
    }

    @Override
    public ValueType resolve(EvalContext context) throws Exception {
        return this.thenValue.resolve(context);
    }

    @Override
    public boolean isValid() throws Exception {
        if (this.condition == null || this.thenValue == null) {
            return false;
        }
        return this.condition.isValid() && this.thenValue.isValid();
    }
}
