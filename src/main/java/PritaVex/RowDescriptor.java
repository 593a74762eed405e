package PritaVex;

/** An expression that can stand in a select list, with the alias it is given there. */
public abstract class RowDescriptor extends Expression {
	private String alias;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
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
		return e instanceof ValueExpression2 && !e.hasValue();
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
