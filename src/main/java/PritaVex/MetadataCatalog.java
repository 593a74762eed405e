package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The system tables a SELECT can read through the driver, INFORMATION_SCHEMA.* and the mysql.* tables of a MySQL
 * front end (InformationSchemaStatement), and their columns: text unless a JDBC type follows the name.
 */
class MetadataCatalog {
	private static final Hashtable<String, String> tables = new Hashtable<String, String>();

	static {
		tables.put("schemata", "CATALOG_NAME,SCHEMA_NAME,DEFAULT_CHARACTER_SET_NAME,DEFAULT_COLLATION_NAME,SQL_PATH");
		tables.put("tables", "TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,TABLE_TYPE,ENGINE,VERSION:-5,ROW_FORMAT,TABLE_ROWS:-5,AVG_ROW_LENGTH:-5,"
				+ "DATA_LENGTH:-5,MAX_DATA_LENGTH:-5,INDEX_LENGTH:-5,DATA_FREE:-5,AUTO_INCREMENT:-5,CREATE_TIME:93,UPDATE_TIME:93,CHECK_TIME:93,"
				+ "TABLE_COLLATION,CHECKSUM:-5,CREATE_OPTIONS,TABLE_COMMENT");
		tables.put("views", "TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,VIEW_DEFINITION,CHECK_OPTION,IS_UPDATABLE,DEFINER,SECURITY_TYPE,"
				+ "CHARACTER_SET_CLIENT,COLLATION_CONNECTION");
		tables.put("columns", "TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,COLUMN_NAME,ORDINAL_POSITION:-5,COLUMN_DEFAULT,IS_NULLABLE,DATA_TYPE,"
				+ "CHARACTER_MAXIMUM_LENGTH:-5,CHARACTER_OCTET_LENGTH:-5,NUMERIC_PRECISION:-5,NUMERIC_SCALE:-5,DATETIME_PRECISION:-5,"
				+ "CHARACTER_SET_NAME,COLLATION_NAME,COLUMN_TYPE,COLUMN_KEY,EXTRA,PRIVILEGES,COLUMN_COMMENT");
		tables.put("triggers", "TRIGGER_CATALOG,TRIGGER_SCHEMA,TRIGGER_NAME,EVENT_MANIPULATION,EVENT_OBJECT_CATALOG,EVENT_OBJECT_SCHEMA,"
				+ "EVENT_OBJECT_TABLE,ACTION_ORDER:-5,ACTION_CONDITION,ACTION_STATEMENT,ACTION_ORIENTATION,ACTION_TIMING,CREATED:93,DEFINER");
		tables.put("statistics", "TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,NON_UNIQUE:-5,INDEX_SCHEMA,INDEX_NAME,SEQ_IN_INDEX:-5,COLUMN_NAME,"
				+ "COLLATION,CARDINALITY:-5,SUB_PART:-5,PACKED,NULLABLE,INDEX_TYPE,COMMENT");
		tables.put("routines", "SPECIFIC_NAME,ROUTINE_CATALOG,ROUTINE_SCHEMA,ROUTINE_NAME,ROUTINE_TYPE,DATA_TYPE,ROUTINE_BODY,"
				+ "ROUTINE_DEFINITION,EXTERNAL_NAME,EXTERNAL_LANGUAGE,PARAMETER_STYLE,IS_DETERMINISTIC,SQL_DATA_ACCESS,SECURITY_TYPE,"
				+ "CREATED:93,LAST_ALTERED:93,ROUTINE_COMMENT,DEFINER");
		tables.put("parameters", "SPECIFIC_CATALOG,SPECIFIC_SCHEMA,SPECIFIC_NAME,ORDINAL_POSITION:4,PARAMETER_MODE,PARAMETER_NAME,DATA_TYPE,"
				+ "CHARACTER_MAXIMUM_LENGTH:4,CHARACTER_OCTET_LENGTH:4,NUMERIC_PRECISION:4,NUMERIC_SCALE:4,DATETIME_PRECISION:4,"
				+ "CHARACTER_SET_NAME,COLLATION_NAME,DTD_IDENTIFIER,ROUTINE_TYPE");
		tables.put("referential_constraints", "CONSTRAINT_CATALOG,CONSTRAINT_SCHEMA,CONSTRAINT_NAME,UNIQUE_CONSTRAINT_CATALOG,"
				+ "UNIQUE_CONSTRAINT_SCHEMA,UNIQUE_CONSTRAINT_NAME,MATCH_OPTION,UPDATE_RULE,DELETE_RULE,TABLE_NAME,REFERENCED_TABLE_NAME");
		tables.put("key_column_usage", "CONSTRAINT_CATALOG,CONSTRAINT_SCHEMA,CONSTRAINT_NAME,TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,COLUMN_NAME,"
				+ "ORDINAL_POSITION:-5,POSITION_IN_UNIQUE_CONSTRAINT:-5,REFERENCED_TABLE_SCHEMA,REFERENCED_TABLE_NAME,REFERENCED_COLUMN_NAME");
		tables.put("table_constraints", "CONSTRAINT_CATALOG,CONSTRAINT_SCHEMA,CONSTRAINT_NAME,TABLE_SCHEMA,TABLE_NAME,CONSTRAINT_TYPE");
		tables.put("user", "Host,User");
		tables.put("db", "Host,Db,User");
		tables.put("tables_priv", "Host,Db,User,Table_name,Grantor,Timestamp:93,Table_priv,Column_priv");
		tables.put("columns_priv", "Host,Db,User,Table_name,Column_name,Timestamp:93,Column_priv");
		tables.put("procs_priv", "Host,Db,User,Routine_name,Routine_type,Grantor,Proc_priv,Timestamp:93");
		tables.put("proc", "db,name,type,specific_name,language,sql_data_access,is_deterministic,security_type,param_list,returns,body,"
				+ "definer,created:93,modified:93,sql_mode,comment");
		tables.put("character_sets", "CHARACTER_SET_NAME,DEFAULT_COLLATE_NAME,DESCRIPTION,MAXLEN:-5");
		tables.put("collations", "COLLATION_NAME,CHARACTER_SET_NAME,ID:-5,IS_DEFAULT,IS_COMPILED,SORTLEN:-5");
	}

	/** The columns of a system table whose names match columnPattern (all for null); none for a table it does not hold. */
	ColumnMeta[] getColumns(String catalog, String schema, String table, String columnPattern) {
		List<ColumnMeta> result = new ArrayList<ColumnMeta>();
		String spec = table == null ? null : tables.get(table.toLowerCase());
		if (spec != null)
			for (String column : spec.split(",")) {
				String[] parts = column.split(":");
				if (MetadataResults.like(parts[0], columnPattern))
					result.add(new ColumnMeta(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 12, result.size()));
			}
		return result.toArray(new ColumnMeta[result.size()]);
	}

	/** Whether a query reads a system table: its FROM names the INFORMATION_SCHEMA or mysql schema. */
	static boolean isSystemQuery(SqlStatement statement) {
		SelectItem from = statement.getFromClause();
		return from != null && (StringUtils.equalsIgnoreCase(from.getSchema(), "INFORMATION_SCHEMA") || StringUtils.equalsIgnoreCase(from.getSchema(), "mysql"));
	}

	/** The system tables of an engine connection. */
	static InformationSchemaStatement open(EngineConnection connection) throws Exception {
		InformationSchemaStatement tables = new InformationSchemaStatement(connection, new SessionInfo(connection.get("User"),
				new QueryContext(connection).getCatalog()), new QueryContext(connection), new Hashtable<String, RegisteredTableHandler>(),
				"InformationSchema", null);
		tables.setCatalog(new MetadataCatalog());
		return tables;
	}
}
