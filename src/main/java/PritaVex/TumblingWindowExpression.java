package PritaVex;

/** TumblingWindow(unit, size[, offset]): windows of size units, one after the other; a row falls in one. */
public class TumblingWindowExpression extends WindowExpression {
	public TumblingWindowExpression(FunctionCallExpression definition, Operand operand) {
		super(definition, 2);
	}

	@Override
	public Value evaluate(ArgumentList args) throws Exception {
		return evaluateAggregate(args);
	}
}
