package PritaVex;

import java.util.Vector;

/** Builds an in-memory row set: rows of values under given columns, read as a Cursor. */
public class RowSetBuilder {
	private final ValueFormatter formatter;
	private MemoryResultSet rowSet;

	/** @param formatter reads text values; null for the driver's */
	public RowSetBuilder(DriverContext driver, ValueFormatter formatter) {
		this.formatter = formatter != null ? formatter : driver.getFormatter();
	}

	public RowSetBuilder build(ColumnMeta[] columns, Vector<Vector> rows) {
		ColumnDescription[] params = new ColumnDescription[columns.length];
		for (int i = 0; i < columns.length; i++)
			params[i] = ColumnDescription.describe(i, columns[i].getCatalog(), columns[i].getSchema(), columns[i].getName(), columns[i].getLabel(), columns[i]);
		rowSet = new MemoryResultSet(params, formatter);
		for (Vector row : rows)
			rowSet.addRow(row.toArray());
		return this;
	}

	public Cursor getCursor() {
		return rowSet;
	}
}
