package PritaVex;

/** An operator before one operand: NOT, unary minus, EXISTS, or DISTINCT before a function's argument. */
public class UnaryExpression extends RowDescriptor {
	private final Operator operator;
	private Expression operand;

	public UnaryExpression(Operator operator, Expression operand) {
		this.operator = operator;
		this.operand = operand;
	}

	public Operator getOperator() {
		return operator;
	}

	public Expression getOperand() {
		return operand;
	}
}
