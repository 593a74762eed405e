package PritaVex;

/**
 * Two operands and an operator: arithmetic, comparisons, AND, OR, LIKE, IN (right: an ExpressionList or a subquery),
 * BETWEEN (right: the two bounds), IS [NOT] NULL, and a function's OVER / WITHIN GROUP clause (right: a WindowSpec).
 */
public class BinaryExpression extends RowDescriptor {
	private Expression left;
	private final Operator operator;
	private Expression right;

	public BinaryExpression(Expression left, Operator operator, Expression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public Operator getOperator() {
		return operator;
	}

	public Expression getRight() {
		return right;
	}
}
