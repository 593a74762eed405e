package PritaVex;

/** VALUES (row), (row), ... with the names given to its columns. */
public class ValuesClause {
	private final ObjectList<RowDescriptor> columnNames;
	private final ObjectList<RowDescriptor> rows;

	/**
	 * @param columnNames ColumnRef names of the columns, or null
	 * @param rows        a RowExpr per row, or a single value for a one-column row
	 */
	public ValuesClause(ObjectList<RowDescriptor> columnNames, ObjectList<RowDescriptor> rows) {
		this.columnNames = columnNames;
		this.rows = rows;
	}

	public ObjectList<RowDescriptor> getColumnNames() {
		return columnNames;
	}

	public ObjectList<RowDescriptor> getRows() {
		return rows;
	}
}
