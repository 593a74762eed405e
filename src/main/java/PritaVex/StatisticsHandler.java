package PritaVex;

/** INFORMATION_SCHEMA.STATISTICS: the columns of the unique indexes of primary keys and unique constraints. */
class StatisticsHandler extends SystemTableHandler {
	StatisticsHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_CONSTRAINTS K JOIN ALL_CONS_COLUMNS C ON C.OWNER = K.OWNER AND C.CONSTRAINT_NAME = K.CONSTRAINT_NAME"
				+ " WHERE K.CONSTRAINT_TYPE IN ('P', 'U')", "TABLE_CATALOG={catalog}", "TABLE_SCHEMA=K.OWNER", "TABLE_NAME=K.TABLE_NAME",
				"NON_UNIQUE=0", "INDEX_SCHEMA=K.OWNER", "INDEX_NAME=K.CONSTRAINT_NAME", "SEQ_IN_INDEX=C.POSITION", "COLUMN_NAME=C.COLUMN_NAME",
				"COLLATION='A'", "INDEX_TYPE='BTREE'");
	}
}
