package PritaVex;

/** The columns of a system table as the result columns of its handler. */
class ColumnParams {
	static BindParam[] fromColumns(ColumnMeta[] columns) {
		BindParam[] params = new BindParam[columns.length];
		for (int i = 0; i < columns.length; i++)
			params[i] = BindParam.describe(i, "", "", columns[i].getName(), columns[i].getName(), columns[i]);
		return params;
	}
}
