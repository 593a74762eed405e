package PritaVex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * The JDBC DatabaseMetaData of a connection: what the driver and Oracle support, and the catalog queries
 * (tables, columns, keys, procedures, ...) answered by the provider's metadata (MetadataResults).
 */
public class DriverDatabaseMetaData implements DatabaseMetaData {
	private final DriverConnection connection;
	private final String url;

	public DriverDatabaseMetaData(DriverConnection connection, String url) {
		this.connection = connection;
		this.url = url;
	}

	static java.sql.SQLFeatureNotSupportedException unsupported(String method) {
		return DriverConnection.unsupported(method);
	}

	/** A metadata request to the provider, answered as a cursor. */
	private interface Request {
		Cursor run(ProviderConnection provider) throws Exception;
	}

	/** The answer of the provider's metadata to a request, as a result set. */
	private ResultSet query(Request request) throws SQLException {
		connection.checkOpen();
		try {
			return connection.getFactory().createResultSet(request.run((ProviderConnection) connection.getCore().getProvider()), connection);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public Connection getConnection() throws SQLException { return connection; }
	@Override
	public String getURL() throws SQLException { return url; }
	@Override
	public String getUserName() throws SQLException { return connection.getCore().get("User"); }
	@Override
	public String getDatabaseProductName() throws SQLException { return "Oracle"; }

	/** The first line of V$VERSION. */
	@Override
	public String getDatabaseProductVersion() throws SQLException {
		Cursor cursor = connection.run("SELECT * FROM V$VERSION", null, RowLimits.ONE);
		try {
			return cursor.next() ? String.valueOf(cursor.getValue(0, 12)) : "";
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	@Override
	public String getDriverName() throws SQLException { return "OracleOci JDBC Driver"; }
	@Override
	public String getDriverVersion() throws SQLException { return "25.0"; }
	@Override
	public int getDriverMajorVersion() { return 25; }
	@Override
	public int getDriverMinorVersion() { return 0; }
	@Override
	public int getJDBCMajorVersion() throws SQLException { return 4; }
	@Override
	public int getJDBCMinorVersion() throws SQLException { return 2; }
	@Override
	public String getIdentifierQuoteString() throws SQLException { return "\""; }
	@Override
	public String getSQLKeywords() throws SQLException { return ""; }
	@Override
	public String getNumericFunctions() throws SQLException { return "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE"; }
	@Override
	public String getStringFunctions() throws SQLException { return "ASCII,LENGTH,CHAR,CHAR_LENGTH,CHARACTER_LENGTH,CONCAT,INSERT,LCASE,UCASE,LOCATE,POSITION,LEFT,RIGHT,LTRIM,RTRIM,REPEAT,REPLACE,SPACE,SUBSTRING,SOUNDEX"; }
	@Override
	public String getSystemFunctions() throws SQLException { return "DATABASE,USER,IFNULL"; }
	@Override
	public String getTimeDateFunctions() throws SQLException { return "CURRENT_DATE,CURRENT_TIMESTAMP,CURDATE,NOW,EXTRACT,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,MONTH,MONTHNAME,QUARTER,WEEK,YEAR,HOUR,MINUTE,SECOND,TIMESTAMPADD,TIMESTAMPDIFF"; }
	@Override
	public String getSearchStringEscape() throws SQLException { return "\\"; }
	@Override
	public String getExtraNameCharacters() throws SQLException { return "$#"; }
	@Override
	public String getSchemaTerm() throws SQLException { return "schema"; }
	@Override
	public String getProcedureTerm() throws SQLException { return "procedure"; }
	@Override
	public String getCatalogTerm() throws SQLException { return "catalog"; }
	@Override
	public String getCatalogSeparator() throws SQLException { return "."; }
	@Override
	public boolean isCatalogAtStart() throws SQLException { return true; }
	@Override
	public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_READ_COMMITTED; }
	@Override
	public boolean supportsTransactions() throws SQLException { return true; }
	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level == Connection.TRANSACTION_READ_COMMITTED; }
	@Override
	public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }
	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	@Override
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	@Override
	public int getSQLStateType() throws SQLException { return sqlStateSQL; }
	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_VALID_FOREVER; }
	@Override
	public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
	@Override
	public boolean allTablesAreSelectable() throws SQLException { return true; }
	@Override
	public boolean nullsAreSortedHigh() throws SQLException { return true; }
	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException { return true; }
	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return true; }
	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
	@Override
	public boolean supportsColumnAliasing() throws SQLException { return true; }
	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException { return true; }
	@Override
	public boolean supportsTableCorrelationNames() throws SQLException { return true; }
	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
	@Override
	public boolean supportsOrderByUnrelated() throws SQLException { return true; }
	@Override
	public boolean supportsGroupBy() throws SQLException { return true; }
	@Override
	public boolean supportsGroupByUnrelated() throws SQLException { return true; }
	@Override
	public boolean supportsLikeEscapeClause() throws SQLException { return true; }
	@Override
	public boolean supportsNonNullableColumns() throws SQLException { return true; }
	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return true; }
	@Override
	public boolean supportsOuterJoins() throws SQLException { return true; }
	@Override
	public boolean supportsFullOuterJoins() throws SQLException { return true; }
	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException { return true; }
	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException { return true; }
	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return true; }
	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException { return true; }
	@Override
	public boolean supportsSubqueriesInExists() throws SQLException { return true; }
	@Override
	public boolean supportsSubqueriesInIns() throws SQLException { return true; }
	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException { return true; }
	@Override
	public boolean supportsUnion() throws SQLException { return true; }
	@Override
	public boolean supportsUnionAll() throws SQLException { return true; }
	@Override
	public boolean supportsBatchUpdates() throws SQLException { return true; }
	@Override
	public boolean supportsStoredProcedures() throws SQLException { return true; }
	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return true; }

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException { return ProxyWrapper.unwrap(iface, this); }

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return ProxyWrapper.isWrapperFor(iface, this); }

	// What Oracle or the driver does not do (false, no limit) and the catalog queries.
	@Override public boolean allProceduresAreCallable() throws SQLException { return false; }
	@Override public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
	@Override public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	@Override public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	@Override public boolean deletesAreDetected(int type) throws SQLException { return false; }
	@Override public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	@Override public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	@Override public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw unsupported("getAttributes"); }
	@Override public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw unsupported("getBestRowIdentifier"); }
	@Override public ResultSet getCatalogs() throws SQLException { return query(p -> MetadataResults.catalogs(p.getCatalogs())); }
	@Override public ResultSet getClientInfoProperties() throws SQLException { throw unsupported("getClientInfoProperties"); }
	@Override public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw unsupported("getColumnPrivileges"); }
	@Override public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { return query(p -> MetadataResults.columns(connection.getMetadata().getColumns(catalog, schemaPattern, tableNamePattern), columnNamePattern)); }
	@Override public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw unsupported("getCrossReference"); }
	@Override public int getDatabaseMajorVersion() throws SQLException { return 0; }
	@Override public int getDatabaseMinorVersion() throws SQLException { return 0; }
	@Override public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { return query(p -> MetadataResults.foreignKeys(p.getIndexes(catalog, schema, table, 0), false)); }
	@Override public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { return query(p -> MetadataResults.parameters(p.getProcedureColumns(catalog, schemaPattern, functionNamePattern), columnNamePattern, true)); }
	@Override public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { return query(p -> MetadataResults.functions(p.getFunctionInfo(catalog, schemaPattern, functionNamePattern))); }
	@Override public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { return query(p -> MetadataResults.foreignKeys(p.getIndexes(catalog, schema, table, 1), true)); }
	@Override public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { return query(p -> MetadataResults.indexInfo(p.getSchemaTables(catalog, schema, table))); }
	@Override public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	@Override public int getMaxCatalogNameLength() throws SQLException { return 0; }
	@Override public int getMaxCharLiteralLength() throws SQLException { return 0; }
	@Override public int getMaxColumnNameLength() throws SQLException { return 0; }
	@Override public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	@Override public int getMaxColumnsInIndex() throws SQLException { return 0; }
	@Override public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	@Override public int getMaxColumnsInSelect() throws SQLException { return 0; }
	@Override public int getMaxColumnsInTable() throws SQLException { return 0; }
	@Override public int getMaxConnections() throws SQLException { return 0; }
	@Override public int getMaxCursorNameLength() throws SQLException { return 0; }
	@Override public int getMaxIndexLength() throws SQLException { return 0; }
	@Override public int getMaxProcedureNameLength() throws SQLException { return 0; }
	@Override public int getMaxRowSize() throws SQLException { return 0; }
	@Override public int getMaxSchemaNameLength() throws SQLException { return 0; }
	@Override public int getMaxStatementLength() throws SQLException { return 0; }
	@Override public int getMaxStatements() throws SQLException { return 0; }
	@Override public int getMaxTableNameLength() throws SQLException { return 0; }
	@Override public int getMaxTablesInSelect() throws SQLException { return 0; }
	@Override public int getMaxUserNameLength() throws SQLException { return 0; }
	@Override public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { return query(p -> MetadataResults.primaryKeys(p.getSchemaTables(catalog, schema, table))); }
	@Override public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException { return query(p -> MetadataResults.parameters(p.getFunctions(catalog, schemaPattern, procedureNamePattern), columnNamePattern, false)); }
	@Override public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException { return query(p -> MetadataResults.procedures(p.getProcedures(catalog, schemaPattern, procedureNamePattern))); }
	@Override public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw unsupported("getPseudoColumns"); }
	@Override public ResultSet getSchemas() throws SQLException { return getSchemas(null, null); }
	@Override public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { return query(p -> MetadataResults.schemas(p.getSchemas(catalog), schemaPattern)); }
	@Override public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw unsupported("getSuperTables"); }
	@Override public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw unsupported("getSuperTypes"); }
	@Override public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw unsupported("getTablePrivileges"); }
	@Override public ResultSet getTableTypes() throws SQLException { return query(p -> MetadataResults.tableTypes()); }
	@Override public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException { return query(p -> MetadataResults.tables(connection.getMetadata().getTables(catalog, schemaPattern, tableNamePattern, types))); }
	@Override public ResultSet getTypeInfo() throws SQLException { return query(p -> MetadataResults.typeInfo()); }
	@Override public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { return query(p -> MetadataResults.udts(p.getUdtInfo(typeNamePattern, catalog, schemaPattern))); }
	@Override public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw unsupported("getVersionColumns"); }
	@Override public boolean insertsAreDetected(int type) throws SQLException { return false; }
	@Override public boolean locatorsUpdateCopy() throws SQLException { return false; }
	@Override public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	@Override public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	@Override public boolean nullsAreSortedLow() throws SQLException { return false; }
	@Override public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
	@Override public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
	@Override public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
	@Override public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
	@Override public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
	@Override public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
	@Override public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	@Override public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	@Override public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
	@Override public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	@Override public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	@Override public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	@Override public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
	@Override public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
	@Override public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
	@Override public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	@Override public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	@Override public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	@Override public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
	@Override public boolean supportsConvert() throws SQLException { return false; }
	@Override public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
	@Override public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
	@Override public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
	@Override public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	@Override public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	@Override public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	@Override public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
	@Override public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
	@Override public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
	@Override public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	@Override public boolean supportsMultipleResultSets() throws SQLException { return false; }
	@Override public boolean supportsMultipleTransactions() throws SQLException { return false; }
	@Override public boolean supportsNamedParameters() throws SQLException { return false; }
	@Override public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	@Override public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	@Override public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
	@Override public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
	@Override public boolean supportsPositionedDelete() throws SQLException { return false; }
	@Override public boolean supportsPositionedUpdate() throws SQLException { return false; }
	@Override public boolean supportsSavepoints() throws SQLException { return false; }
	@Override public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
	@Override public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
	@Override public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
	@Override public boolean supportsSelectForUpdate() throws SQLException { return false; }
	@Override public boolean supportsStatementPooling() throws SQLException { return false; }
	@Override public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
	@Override public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
	@Override public boolean updatesAreDetected(int type) throws SQLException { return false; }
	@Override public boolean usesLocalFilePerTable() throws SQLException { return false; }
	@Override public boolean usesLocalFiles() throws SQLException { return false; }
}
