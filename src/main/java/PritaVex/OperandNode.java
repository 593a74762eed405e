package PritaVex;

/**
 * An operand node of a plan: a column of a FROM item or a constant, as conditions compare it. Two nodes of one
 * column are equal.
 */
public class OperandNode {
	private final Row row;
	private final TreeContext context;
	private Object prepared;
	private boolean isPrepared;

	public OperandNode(Row row, TreeContext context) {
		this.row = row;
		this.context = context;
	}

	public Row getRow() {
		return row;
	}

	public Query getQuery() {
		return row;
	}

	/** The java.sql.Types code of the operand's values. */
	public int getKind() {
		return row.getKind();
	}

	public boolean isConstant() {
		return row.isConstant();
	}

	/** Works out a constant's value as the given SQL type, for compareValue. */
	public void prepare(int type, ConnectionContext context) throws Exception {
		if (!row.isConstant())
			return;
		Value value = row.evaluate(context);
		prepared = Evaluator.evaluate(value, type, context).getObject();
		isPrepared = true;
	}

	/** Orders two constants by value (as prepared, or as bound); columns are ordered as by compareColumn. */
	public int compareValue(OperandNode other) {
		if (!isConstant() || !other.isConstant())
			return compareColumn(other);
		return Row.compareValues(value(), other.value());
	}

	private Object value() {
		return isPrepared ? prepared : row.getBoundValue();
	}

	/** 0 when both nodes are the same column (FROM item and name, without regard to case). */
	public int compareColumn(OperandNode other) {
		if (this == other)
			return 0;
		if (isConstant() || other.isConstant())
			return row == other.row ? 0 : isConstant() && !other.isConstant() ? -1 : 1;
		return row.compare(other.row, null);
	}

	/** The name of the FROM item the column is read from. */
	public String getName() {
		return row.getTableName();
	}

	public ColumnRef getColumn() {
		return row.getColumnDef();
	}

	public OperandNode getLeftNode() {
		return this;
	}

	public OperandNode getRightNode() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof OperandNode && !isConstant() && compareColumn((OperandNode) o) == 0;
	}

	@Override
	public int hashCode() {
		if (isConstant())
			return System.identityHashCode(row);
		String table = getName(), column = row.getColumnName();
		return (table == null ? 0 : table.toUpperCase().hashCode()) * 31 + (column == null ? 0 : column.toUpperCase().hashCode());
	}

	@Override
	public String toString() {
		return row.toString();
	}
}
