package PritaVex;

/** A column, [table.]name, or a named value (a select item or an assignment such as name = value). */
public class ColumnRef extends RowDescriptor {
	private SelectItem table;
	private String name;
	private Expression expression;

	public ColumnRef(String name) {
		this.name = name;
	}

	public ColumnRef(SelectItem table, String name) {
		this.table = table;
		this.name = name;
	}

	public ColumnRef(String name, Expression expression) {
		this.name = name;
		this.expression = expression;
	}

	/** The table the name is qualified with, or null. */
	public SelectItem getTable() {
		return table;
	}

	/** The name of the table the column is qualified with, else the one set. */
	@Override
	public String getTableName() {
		return table != null ? table.getName() : super.getTableName();
	}

	public String getColumnName() {
		return name;
	}

	void setColumnName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return hasAlias() ? getAlias() : name;
	}

	/** The value given to the name, or null for a plain column. */
	@Override
	public Expression getExpression() {
		return expression;
	}
}
