package PritaVex;

/** Where the engine reads (and keeps) the metadata of a data source: catalogs, schemas, tables, columns, keys and routines. */
public interface MetadataProvider {
	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTables(String catalog, String schema, String name, String[] types) throws Exception;

	PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String name) throws Exception;

	ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String name) throws Exception;

	ColumnMeta[] getColumns(String catalog, String schema, String name) throws Exception;

	ProcedureParameter[] getProcedureParams(String catalog, String schema, String name) throws Exception;

	ProcedureParameter[] getFunctionParams(String catalog, String schema, String name) throws Exception;

	ProcedureInfo[] getRoutines(String catalog, String schema, String name) throws Exception;

	void setCatalogs(CatalogInfo[] catalogs) throws Exception;

	void setSchemas(String catalog, SchemaInfo[] schemas) throws Exception;

	void setTables(String catalog, String schema, String name, String[] types, TableInfo[] tables) throws Exception;

	void setPrimaryKeys(String catalog, String schema, String name, PrimaryKeyInfo[] keys) throws Exception;

	void setForeignKeys(String catalog, String schema, String name, ForeignKeyInfo[] keys) throws Exception;

	void setColumns(String catalog, String schema, String name, ColumnMeta[] columns) throws Exception;

	void setProcedureParams(String catalog, String schema, String name, ProcedureParameter[] params) throws Exception;

	void setFunctionParams(String catalog, String schema, String name, ProcedureParameter[] params) throws Exception;

	void setRoutines(String catalog, String schema, String name, ProcedureInfo[] routines) throws Exception;

	/** The parameters of the procedure (or else the function) known here, or null. */
	default ProcedureParameter[] findParameters(String catalog, String schema, String name) throws Exception {
		ProcedureParameter[] params = getProcedureParams(catalog, schema, name);
		if (params == null || params.length == 0)
			params = getFunctionParams(catalog, schema, name);
		return params == null || params.length == 0 ? null : params;
	}
}
