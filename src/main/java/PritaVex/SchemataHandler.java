package PritaVex;

/** INFORMATION_SCHEMA.SCHEMATA: the users of ALL_USERS. */
class SchemataHandler extends SystemTableHandler {
	SchemataHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_USERS U", "CATALOG_NAME={catalog}", "SCHEMA_NAME=U.USERNAME");
	}
}
