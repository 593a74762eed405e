package PritaVex;

import java.util.Hashtable;

class InformationSchemaStatement implements QueryHandler, SystemTableConnection {

    private final QueryContext context;

    private ConnectionProperties connection;

    private final SessionInfo sessionInfo;

    private final Hashtable<String, RegisteredTableHandler> handlersByName;

    private final String logSource;

    private final ConnectionLogger logger;

    private MetadataCatalog catalog;

    public InformationSchemaStatement(ConnectionProperties connection, SessionInfo sessionInfo,
            QueryContext context, Hashtable<String, RegisteredTableHandler> handlersByName, String logSource,
            ConnectionLogger logger) {
        this.connection = connection;
        this.sessionInfo = sessionInfo;
        this.context = context;
        this.handlersByName = handlersByName;
        this.logSource = logSource;
        this.logger = logger;
    }

    public void setCatalog(MetadataCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public CommandResult query(ParsedRequest parsedRequest) throws Exception {
        return executeStatement(new StatementBase(connection, parsedRequest));
    }

    @Override
    public CommandResult executeStatement(StatementHandle query) throws Exception {
        SqlExecutor sqlExec = new SqlExecutor();
        sqlExec.setConnection(connection);
        return sqlExec.executeStatement(query);
    }

    @Override
    public CommandResult executeRequest(ParsedRequest request) throws Exception {
        SqlExecutor sqlExec = new SqlExecutor();
        sqlExec.setConnection(connection);
        return sqlExec.executeRequest(request);
    }

    @Override
    public void setConnection(ConnectionProperties connection) {
        this.connection = connection;
    }

    @Override
    public boolean isReadOnly() throws Exception {
        return false;
    }

    @Override
    public void setReadOnly(boolean readOnly) throws Exception {
    }

    @Override
    public void beginTransaction() throws Exception {
    }

    @Override
    public void commitTransaction() throws Exception {
    }

    @Override
    public void rollbackTransaction() throws Exception {
    }

    @Override
    public void setAutoCommitMode(int autocommitMode) throws Exception {
    }

    @Override
    public void clearWarnings() throws Exception {
    }

    @Override
    public CatalogInfo[] getCatalogs() throws Exception {
        return new CatalogInfo[0];
    }

    @Override
    public SchemaInfo[] getSchemas(String catalog) throws Exception {
        return new SchemaInfo[0];
    }

    @Override
    public TableInfo[] getTables(String catalog, String schemaPattern, String objectNamePattern, String[] objectTypes) throws Exception {
        return new TableInfo[0];
    }

    @Override
    public ColumnMeta[] getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws Exception {
        return this.catalog.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
    }

    @Override
    public PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schemaPattern, String tableName) throws Exception {
        return new PrimaryKeyInfo[0];
    }

    @Override
    public ForeignKeyInfo[] getForeignKeys(String catalog, String schemaPattern, String tableName, int keyKind) throws Exception {
        return new ForeignKeyInfo[0];
    }

    @Override
    public ProcedureInfo[] getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws Exception {
        return new ProcedureInfo[0];
    }

    @Override
    public ProcedureParameter[] getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern) throws Exception {
        return new ProcedureParameter[0];
    }

    @Override
    public ProcedureParameter[] getProcedureOutParams(String catalog, String schemaPattern, String procedureNamePattern) throws Exception {
        return new ProcedureParameter[0];
    }

    @Override
    public ProcedureParameter[] getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern) throws Exception {
        return new ProcedureParameter[0];
    }

    @Override
    public ProcedureParameter[] getFunctionOutParams(String catalog, String schemaPattern, String functionNamePattern) throws Exception {
        return new ProcedureParameter[0];
    }

    @Override
    public StatementHandle prepare(ParsedRequest parsedRequest) throws Exception {
        return new StatementBase(connection, parsedRequest);
    }

    @Override
    public CommandResult describe(StatementHandle statement) throws Exception {
        return null;
    }

    @Override
    public Cursor executeQuery(StatementHandle statement, BoundParameterList extensions,
            int valueFetchSize) throws Exception {
        ParsedRequest parsedRequest = statement.getRequest();
        SqlStatement sqlStatement = parsedRequest.getStatement();
        if ((null == sqlStatement) || (null == sqlStatement.getFromClause())) {
            return new StaticTableHandler(new ColumnDescription[0]).execute();
        }
        // without a qualifier the statement is run directly instead of as a system table query
        if (null == sqlStatement.getFromClause().getSchema()) {
            PlainSelectExecutor ocDql = new PlainSelectExecutor();
            ocDql.setConnection((ConnectionSettings) connection);
            ocDql.setStatement(sqlStatement);
            ocDql.setMode(1);
            ocDql.prepare();
            return ocDql.execute(extensions);
        }

        String sqlQuery = null;
        if (parsedRequest.getStatement().getText() != null) {
            // use the statement's own SQL text
            sqlQuery = parsedRequest.getStatement().getText();
        } else {
            // otherwise render the SQL text from the parsed statement
            sqlQuery = SqlDialects.forName("MySQL").toSql(parsedRequest.getStatement().getResolveContext());
        }

        long startTime = System.currentTimeMillis();

        String objectName = sqlStatement.getFromClause().getName();
        TableNameParts tableRef = new TableNameParts(objectName);
        sqlStatement.getFromClause().fillNameParts(tableRef);

        String catalogName = tableRef.getCatalogName();
        String schemaName = tableRef.getSchemaName();

        SystemTableHandler handler = null;
        if (StringUtils.namesEqual("SCHEMATA", objectName)) {
            handler = new SchemataHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "SCHEMATA", null)));
            handler.setStatement(sqlStatement);
            handler.prepare();
        } else if (StringUtils.namesEqual("TABLES", objectName)) {
            handler = new TablesHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "TABLES", null)));
            handler.setCatalogName(catalogName);
            handler.setStatement(sqlStatement);
            handler.prepare();
        } else if (StringUtils.namesEqual("VIEWS", objectName)) {
            handler = new ViewsHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "VIEWS", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.prepare();
        } else if (StringUtils.namesEqual("COLUMNS", objectName)) {
            handler = new ColumnsHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "COLUMNS", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.setSchemaName(schemaName);
            handler.prepare();
        } else if (StringUtils.namesEqual("TRIGGERS", objectName)) {
            handler = new StaticTableHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "TRIGGERS", null)));
        } else if (StringUtils.namesEqual("STATISTICS", objectName)) {
            handler = new StatisticsHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "STATISTICS", null)));
            handler.setCatalogName(catalogName);
            handler.setSchemaName(schemaName);
            handler.setStatement(sqlStatement);
            handler.prepare();
        } else if (StringUtils.namesEqual("ROUTINES", objectName)) {
            handler = new RoutinesHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "ROUTINES", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.prepare();
        } else if (StringUtils.namesEqual("PARAMETERS", objectName)) {
            handler = new ParametersHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "PARAMETERS", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.setSchemaName(schemaName);
            handler.prepare();
        } else if (StringUtils.namesEqual("REFERENTIAL_CONSTRAINTS", objectName)) {
            handler = new StaticTableHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "REFERENTIAL_CONSTRAINTS", null)));
        } else if (StringUtils.namesEqual("KEY_COLUMN_USAGE", objectName)) {
            handler = new KeyColumnUsageHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "KEY_COLUMN_USAGE", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.setSchemaName(schemaName);
            handler.prepare();
        } else if (StringUtils.namesEqual("TABLE_CONSTRAINTS", objectName)) {
            handler = new TableConstraintsHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "TABLE_CONSTRAINTS", null)));
            handler.setCatalogName(catalogName);
            handler.setSchemaName(schemaName);
            handler.setStatement(sqlStatement);
            handler.prepare();
        } else if (StringUtils.namesEqual("User", objectName)) {
            handler = new UserTableHandler(sessionInfo, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "User", null)));
        } else if (StringUtils.namesEqual("db", objectName)) {
            handler = new DbTableHandler(sessionInfo, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "db", null)));
            handler.setStatement(sqlStatement);
            handler.prepare();
        } else if (StringUtils.namesEqual("tables_priv", objectName)) {
            handler = new StaticTableHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "tables_priv", null)));
        } else if (StringUtils.namesEqual("columns_priv", objectName)) {
            handler = new StaticTableHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "columns_priv", null)));
        } else if (StringUtils.namesEqual("procs_priv", objectName)) {
            handler = new StaticTableHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "procs_priv", null)));
        } else if (StringUtils.namesEqual("proc", objectName)) {
            handler = new ProcTableHandler(context, ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "proc", null)));
            handler.setStatement(sqlStatement);
            handler.setCatalogName(catalogName);
            handler.prepare();
        } else if (StringUtils.namesEqual("CHARACTER_SETS", objectName)) {
            handler = new CharacterSetsHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "CHARACTER_SETS", null)));
        } else if (StringUtils.namesEqual("COLLATIONS", objectName)) {
            handler = new CollationsHandler(ColumnParams.fromColumns(
                    this.catalog.getColumns(null, "INFORMATION_SCHEMA", "COLLATIONS", null)));
        } else if (handlersByName.containsKey(StringUtils.toKey(objectName))) {
            RegisteredTableHandler mappedHandler = handlersByName.get(StringUtils.toKey(objectName));
            handler = mappedHandler;
        }

        if (null == handler) {
            String sql = sqlStatement.getText();
            if (StringUtils.isNullOrEmpty(sql)) {
                SqlWriter serializer = new SqlWriter();
                sql = serializer.write(sqlStatement.getResolveContext());
            }
            throw QueryExceptionFactory.create(ErrorMessage.format("The SQL statement '{0}' is not supported.", sql).withCode(393220).build());
        }

        handler.setLogger(this.logger);
        handler.setLogSource(this.logSource);

        try {
            Cursor cursor = handler.execute();
            if (logger != null) {
                logger.logMessage(2, this.logSource, MessageFormatter.format("The {0} was successful: {1} affected results ({2} ms).", new Object[]{"system query [" + LogText.escape(sqlQuery) + "]", Integer.valueOf(cursor.getResultCount()), Long.valueOf(System.currentTimeMillis() - startTime)}));
            }
            return cursor;
        } catch (Exception ex) {
            if (logger != null) {
                logger.logMessage(0, this.logSource, MessageFormatter.format("The {0} failed. Error: {1}.", new Object[]{"system query [" + LogText.escape(sqlQuery) + "]", StringUtils.getErrorType(ex) + " - " + StringUtils.getErrorMessage(ex)}));
            }
            throw ex;
        }
    }

    @Override
    public void open() throws Exception {
    }

    @Override
    public void close() throws Exception {
    }

    @Override
    public void resetState() throws Exception {
    }

    @Override
    public OpenableConnection getInnerConnection() throws Exception {
        return null;
    }

    @Override
    public void closeStatement(StatementHandle statement) throws Exception {
    }

}
