package PritaVex;

/** The columns of a system table as the result columns of its handler. */
class ColumnParams {
	static ColumnDescription[] fromColumns(ColumnMeta[] columns) {
		ColumnDescription[] params = new ColumnDescription[columns.length];
		for (int i = 0; i < columns.length; i++)
			params[i] = ColumnDescription.describe(i, "", "", columns[i].getName(), columns[i].getName(), columns[i]);
		return params;
	}
}
