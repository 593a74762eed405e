package PritaVex;

/** The source of one operand's value in a plan: a column of a FROM item (SelectQuery gives a constant). */
public class Row implements Query {
	private final String source;
	private final ColumnRef columnDef;
	private final int kind;

	/**
	 * @param source the name or alias of the FROM item the column is read from, or null when not qualified
	 * @param kind   the java.sql.Types code of the values
	 */
	public Row(String source, ColumnRef columnDef, int kind) {
		this.source = source;
		this.columnDef = columnDef;
		this.kind = kind;
	}

	/** The value, when it is known before rows are read; a column's is not, and is a null value. */
	public Value evaluate(ConnectionContext context) throws Exception {
		return new ScaledValue(null, -99, true);
	}

	public ColumnRef getColumnDef() {
		return columnDef;
	}

	public String getSource() {
		return source;
	}

	public int getKind() {
		return kind;
	}

	public boolean isConstant() {
		return false;
	}

	/** The value of a constant known without a context; null for a column. */
	Object getBoundValue() {
		return null;
	}

	@Override
	public boolean isRangeable() {
		return true;
	}

	@Override
	public Range getRange() {
		return null;
	}

	@Override
	public boolean isWildcard() {
		return "*".equals(getColumnName());
	}

	@Override
	public String getTableName() {
		return source;
	}

	@Override
	public String getColumnName() {
		return columnDef == null ? null : columnDef.getColumnName();
	}

	@Override
	public int compare(Query other, ConnectionContext context) {
		Row o = (Row) other;
		if (isConstant() != o.isConstant())
			return isConstant() ? -1 : 1;
		if (isConstant())
			return compareValues(getBoundValue(), o.getBoundValue());
		int result = compareNames(getTableName(), o.getTableName());
		return result != 0 ? result : compareNames(getColumnName(), o.getColumnName());
	}

	static int compareNames(String a, String b) {
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareToIgnoreCase(b);
	}

	/** Orders two values: dates and times by time, others as Evaluator compares them. */
	static int compareValues(Object a, Object b) {
		if (a instanceof DateTimeValue && b instanceof DateTimeValue)
			return Long.compare(((DateTimeValue) a).getTicks(), ((DateTimeValue) b).getTicks());
		return Evaluator.compare(a, b);
	}

	@Override
	public String toString() {
		return source == null ? String.valueOf(getColumnName()) : source + "." + getColumnName();
	}
}
