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

	/** True when the name was written in quotes. */
	public boolean isQuoted() {
		String name = getName();
		return name != null && name.startsWith("\"");
	}
}
