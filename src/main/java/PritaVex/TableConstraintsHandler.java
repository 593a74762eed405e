package PritaVex;

/** INFORMATION_SCHEMA.TABLE_CONSTRAINTS: the primary key, unique, foreign key and check constraints of ALL_CONSTRAINTS. */
class TableConstraintsHandler extends SystemTableHandler {
	TableConstraintsHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_CONSTRAINTS K WHERE K.CONSTRAINT_TYPE IN ('P', 'U', 'R', 'C')", "CONSTRAINT_CATALOG={catalog}",
				"CONSTRAINT_SCHEMA=K.OWNER", "CONSTRAINT_NAME=K.CONSTRAINT_NAME", "TABLE_SCHEMA=K.OWNER", "TABLE_NAME=K.TABLE_NAME",
				"CONSTRAINT_TYPE=CASE K.CONSTRAINT_TYPE WHEN 'P' THEN 'PRIMARY KEY' WHEN 'U' THEN 'UNIQUE' WHEN 'R' THEN 'FOREIGN KEY' ELSE 'CHECK' END");
	}
}
