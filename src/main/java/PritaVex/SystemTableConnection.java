package PritaVex;

/**
 * A connection that answers a front end's requests from system tables (InformationSchemaStatement): its
 * statements, transactions and metadata requests.
 */
public interface SystemTableConnection {
	CommandResult query(ParsedRequest request) throws Exception;

	CommandResult executeStatement(StatementHandle statement) throws Exception;

	CommandResult executeRequest(ParsedRequest request) throws Exception;

	void setConnection(ConnectionProperties connection);

	boolean isReadOnly() throws Exception;

	void setReadOnly(boolean readOnly) throws Exception;

	void beginTransaction() throws Exception;

	void commitTransaction() throws Exception;

	void rollbackTransaction() throws Exception;

	void setAutoCommitMode(int autocommitMode) throws Exception;

	void clearWarnings() throws Exception;

	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTables(String catalog, String schemaPattern, String objectNamePattern, String[] objectTypes) throws Exception;

	ColumnMeta[] getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws Exception;

	PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schemaPattern, String tableName) throws Exception;

	ForeignKeyInfo[] getForeignKeys(String catalog, String schemaPattern, String tableName, int keyKind) throws Exception;

	ProcedureInfo[] getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws Exception;

	ProcedureParameter[] getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern) throws Exception;

	ProcedureParameter[] getProcedureOutParams(String catalog, String schemaPattern, String procedureNamePattern) throws Exception;

	ProcedureParameter[] getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern) throws Exception;

	ProcedureParameter[] getFunctionOutParams(String catalog, String schemaPattern, String functionNamePattern) throws Exception;

	StatementHandle prepare(ParsedRequest request) throws Exception;

	CommandResult describe(StatementHandle statement) throws Exception;

	/** The rows of a query; valueFetchSize is how many rows are read at a time (0 for the default). */
	Cursor executeQuery(StatementHandle statement, BoundParameterList extensions, int valueFetchSize) throws Exception;

	void open() throws Exception;

	void close() throws Exception;

	void resetState() throws Exception;

	OpenableConnection getInnerConnection() throws Exception;

	void closeStatement(StatementHandle statement) throws Exception;
}
