package PritaVex;

/** The operators that join conditions. */
enum BooleanOperator {
	And(Operator.AND), Or(Operator.OR);

	private final Operator operator;

	BooleanOperator(Operator operator) {
		this.operator = operator;
	}

	Operator getOperator() {
		return operator;
	}
}
