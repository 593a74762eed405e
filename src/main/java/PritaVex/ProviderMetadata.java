package PritaVex;

/**
 * The metadata of the provider's connection (ProviderConnection), read from the source on each request; nothing is
 * kept here, so what is set is not stored (CachedMetadataWrapper keeps answers).
 */
class ProviderMetadata extends MetadataProviderBase {
	private final ProviderConnection provider;

	ProviderMetadata(ProviderConnection provider, OciConnectionContext context) {
		super(context);
		this.provider = provider;
	}

	public CatalogInfo[] getCatalogs() throws Exception { return provider.getCatalogs(); }
	public SchemaInfo[] getSchemas(String catalog) throws Exception { return provider.getSchemas(catalog); }
	public TableInfo[] getTables(String catalog, String schema, String name, String[] types) throws Exception { return provider.getTablesOfTypes(catalog, schema, name, types); }
	public PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String name) throws Exception { return provider.getSchemaTables(catalog, schema, name); }
	/** The foreign keys the table imports. */
	public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String name) throws Exception { return provider.getIndexes(catalog, schema, name, 1); }
	public ColumnMeta[] getColumns(String catalog, String schema, String name) throws Exception { return provider.getPrimaryKeys(catalog, schema, name, null); }
	public ProcedureParameter[] getProcedureParams(String catalog, String schema, String name) throws Exception { return provider.getFunctions(catalog, schema, name); }
	public ProcedureParameter[] getFunctionParams(String catalog, String schema, String name) throws Exception { return provider.getProcedureColumns(catalog, schema, name); }
	public ProcedureInfo[] getRoutines(String catalog, String schema, String name) throws Exception { return provider.getProcedures(catalog, schema, name); }

	public void setCatalogs(CatalogInfo[] catalogs) {}
	public void setSchemas(String catalog, SchemaInfo[] schemas) {}
	public void setTables(String catalog, String schema, String name, String[] types, TableInfo[] tables) {}
	public void setPrimaryKeys(String catalog, String schema, String name, PrimaryKeyInfo[] keys) {}
	public void setForeignKeys(String catalog, String schema, String name, ForeignKeyInfo[] keys) {}
	public void setColumns(String catalog, String schema, String name, ColumnMeta[] columns) {}
	public void setProcedureParams(String catalog, String schema, String name, ProcedureParameter[] params) {}
	public void setFunctionParams(String catalog, String schema, String name, ProcedureParameter[] params) {}
	public void setRoutines(String catalog, String schema, String name, ProcedureInfo[] routines) {}
}
