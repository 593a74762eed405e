package PritaVex;

/** left IS [NOT] DISTINCT FROM right: a comparison in which two NULLs are equal. */
public class DistinctFromExpression extends BinaryExpression {
	public DistinctFromExpression(Expression left, Operator operator, Expression right) {
		super(left, operator, right);
	}
}
