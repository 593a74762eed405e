package PritaVex;

import java.util.ArrayList;

/** The conditions on one operand: rows of which one must hold (joined by OR), each row's terms joined by AND. */
public class Predicate extends ArrayList<OperandConditionRow> {
	private final Expression2 expression;

	public Predicate(Expression2 expression, OperandConditionRow row) {
		this.expression = expression;
		if (row != null)
			add(row);
	}

	/** The operand the conditions are on. */
	public Expression2 getExpression() {
		return expression;
	}
}
