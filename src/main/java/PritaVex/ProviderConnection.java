package PritaVex;

/** The provider's connection as the engine runs statements, transactions, batches and metadata requests on it. */
public interface ProviderConnection {
	boolean isAutoCommit() throws Exception;

	void setAutoCommit(boolean value) throws Exception;

	void commit() throws Exception;

	void rollback() throws Exception;

	void endTransaction() throws Exception;

	void setIsolationLevel(int level) throws Exception;

	void setCatalog(String catalog) throws Exception;

	PrimaryKeyInfo[] getSchemaTables(String tableName, String catalog, String schema) throws Exception;

	/** The foreign keys of a table: imported when indexType is 1, else exported. */
	ForeignKeyInfo[] getIndexes(String tableName, String catName, String schemaName, int indexType) throws Exception;

	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTablesOfTypes(String catalog, String schema, String tableName, String[] types) throws Exception;

	ColumnMeta[] getPrimaryKeys(String tableName, String catalog, String schema, String columnName) throws Exception;

	UdtInfo[] getUdtInfo(String typeName, String catalog, String schema) throws Exception;

	ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception;

	ProcedureParameter[] getFunctions(String catalog, String schema, String functionName) throws Exception;

	ProcedureInfo[] getFunctionInfo(String catalog, String schema, String functionName) throws Exception;

	ProcedureParameter[] getProcedureColumns(String catalog, String schema, String procedureName) throws Exception;

	/** A handle for running the request's statement. */
	StatementHandle createStatement(ParsedRequest request) throws Exception;

	/** Prepares the handle's statement with its parameters; the result describes the output columns of a call. */
	CommandResult executeStatement(StatementHandle handle) throws Exception;

	/** Runs the handle's statement with the values given; limit is a RowLimits value. */
	Cursor fetchResult(StatementHandle handle, BoundParameterList params, int limit) throws Exception;

	void finish() throws Exception;

	OpenableConnection getDelegate2() throws Exception;

	void cancel(StatementHandle handle) throws Exception;

	/** Adds a statement to the batch. */
	void execute(StatementHandle handle, SqlStatement stmt) throws Exception;

	/** Adds a statement with its parameter values to the batch. */
	void execute(StatementHandle handle, SqlStatement stmt, BoundParameterList parameters) throws Exception;

	void clearBatch() throws Exception;

	int[] executeBatch() throws Exception;

	int getBatchUpdateCount(int index);

	Exception getBatchError(int index);

	int getBatchSize();
}
