package PritaVex;

/** The operators of expressions, with their SQL text and precedence (higher binds tighter). */
public enum Operator {
	SMALLER("<", 4), SMALLER_EQUAL("<=", 4), EQUAL("=", 4), BIGGER_EQUAL(">=", 4), BIGGER(">", 4), IS("IS", 4), IS_NOT("IS NOT", 4),
	NOT_EQUAL("<>", 4), LIKE("LIKE", 4), NOT_LIKE("NOT LIKE", 4), IN("IN", 4), NOT_IN("NOT IN", 4), BETWEEN("BETWEEN", 4),
	NOT_BETWEEN("NOT BETWEEN", 4), DISTINCT_FROM("IS DISTINCT FROM", 4), NOT_DISTINCT_FROM("IS NOT DISTINCT FROM", 4),
	OR("OR", 1), AND("AND", 2), NOT("NOT", 3), PLUS("+", 5), MINUS("-", 5), CONCAT("||", 5), MULTIPLY("*", 6), DIVIDE("/", 6),
	MODULO("%", 6), NEGATE("-", 7), EXISTS("EXISTS", 9), DISTINCT("DISTINCT", 9), WHEN("WHEN", 9), OVER("OVER", 9),
	WITHIN_GROUP("WITHIN GROUP", 9);

	private final String text;
	private final int precedence;

	Operator(String text, int precedence) {
		this.text = text;
		this.precedence = precedence;
	}

	public String getText() {
		return text;
	}

	public int getPrecedence() {
		return precedence;
	}
}
