package PritaVex;

/** A column a plan query yields: a table's column, all of a table's columns (*), or a constant of a SQL type. */
public class Column {
	private static final Column ALL = new Column(null, "*", null);
	private final String table;
	private final String name;
	private final int type;
	private final Object value;
	private final String alias;

	public Column(String table, String name, String alias) {
		this.table = table;
		this.name = name;
		this.type = java.sql.Types.OTHER;
		this.value = null;
		this.alias = alias;
	}

	public Column(int type, Object value, String alias) {
		this.table = null;
		this.name = null;
		this.type = type;
		this.value = value;
		this.alias = alias;
	}

	public static Column all() {
		return ALL;
	}

	/** The java.sql.Types code of a constant; OTHER for a table's column. */
	int getType() {
		return type;
	}

	/** The value of a constant; null for a table's column. */
	Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		String text = name == null ? String.valueOf(value) : table == null ? name : table + "." + name;
		return alias == null ? text : text + " AS " + alias;
	}
}
