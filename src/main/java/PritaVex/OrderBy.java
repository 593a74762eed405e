package PritaVex;

/** A sort key: expression [DESC] [NULLS FIRST|LAST]. */
public class OrderBy extends RowDescriptor {
	private Expression expression;
	private final boolean descending;
	private final String nulls;

	public OrderBy(Expression expression, boolean descending, String nulls) {
		this.expression = expression;
		this.descending = descending;
		this.nulls = nulls;
	}

	@Override
	public Expression getExpression() {
		return expression;
	}

	public boolean isDescending() {
		return descending;
	}

	/** FIRST, LAST or null. */
	public String getNulls() {
		return nulls;
	}
}
