package PritaVex;

/** INFORMATION_SCHEMA.TABLES: the tables (BASE TABLE) and views of ALL_TABLES and ALL_VIEWS, with their comments. */
class TablesHandler extends SystemTableHandler {
	TablesHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM (SELECT OWNER, TABLE_NAME, 'BASE TABLE' AS TABLE_TYPE FROM ALL_TABLES UNION ALL"
				+ " SELECT OWNER, VIEW_NAME, 'VIEW' FROM ALL_VIEWS) T LEFT JOIN ALL_TAB_COMMENTS C ON C.OWNER = T.OWNER AND C.TABLE_NAME = T.TABLE_NAME",
				"TABLE_CATALOG={catalog}", "TABLE_SCHEMA=T.OWNER", "TABLE_NAME=T.TABLE_NAME", "TABLE_TYPE=T.TABLE_TYPE", "TABLE_COMMENT=C.COMMENTS");
	}
}
