package PritaVex;

import java.util.ArrayList;

/** The conditions on one operand: rows of which one must hold (joined by OR), each row's terms joined by AND. */
public class Predicate extends ArrayList<OperandConditionRow> {
	private final OperandNode operand;

	public Predicate(OperandNode operand, OperandConditionRow row) {
		this.operand = operand;
		if (row != null)
			add(row);
	}

	/** The operand the conditions are on. */
	public OperandNode getOperand() {
		return operand;
	}
}
