package PritaVex;

/** An expression that can stand in a select list, with the alias it is given there. */
public abstract class RowDescriptor extends Expression {
	private String alias;
	private Expression orderByExpression;
	private String tableName;
	private Cursor cursor;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/** The expression the item is ordered by, or null. */
	public Expression getOrderByExpression() {
		return orderByExpression;
	}

	public void setOrderByExpression(Expression orderByExpression) {
		this.orderByExpression = orderByExpression;
	}

	/** The name of the table the item's value is read from, or null. */
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/** The rows describing the item's source column (its properties, such as IsPseudoColumn), or null. */
	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public boolean hasAlias() {
		return alias != null && alias.length() > 0;
	}

	/** The name of the column this item gives: its alias. */
	public String getName() {
		return alias;
	}

	/** The value a binding (name = value) gives its name; null for other items. */
	public Expression getExpression() {
		return null;
	}

	/** True when the value bound is a parameter marker. */
	public boolean isPlaceholder() {
		Expression e = getExpression();
		return e instanceof ValueNode && !e.hasValue();
	}

	/** The literal value bound, or null. */
	public ValueExpression getConstant() {
		Expression e = getExpression();
		return e != null && e.hasValue() ? e.getValue() : null;
	}

	/** True when the name was written in quotes. */
	public boolean isQuoted() {
		String name = getName();
		return name != null && name.startsWith("\"");
	}
}
