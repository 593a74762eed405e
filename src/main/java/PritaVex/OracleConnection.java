/*
 * Adapts a provider connection interface onto an OracleMetaConnection session, which open creates
 * and close clears; many calls check that the session exists, pass through to it and rethrow
 * failures unchanged. Queries run through fetchResult: a parameterized request gets a
 * ProcedureStatement from executeStatement, which bindAndPrepare fills with SQL from buildSql;
 * otherwise the SQL is built and run directly. buildSql reparses and normalizes the statement,
 * adds DUAL when a SELECT has no FROM, and turns a LIMIT without OFFSET into a ROWNUM filter.
 * Insert, update and delete calls to execute are queued per matching statement and run in order by
 * executeBatch, with cachedStatements holding each statement's prepared ProcedureStatement between
 * these steps.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class OracleConnection implements ProviderConnection, OpenableConnection {
	/**
	 * Cast to ConnectionSettings by buildSql and getUdtInfo, so those paths need that concrete
	 * type.
	 */
	private ConnectionProperties properties;
	/**
	 * Null until open succeeds and again after a successful close; ensureConnected tests exactly
	 * this field.
	 */
	private OracleMetaConnection session;
	/**
	 * Created on the first execute; one BatchExecutor per distinct matched statement, kept in
	 * first-seen order, which fixes how global batch row indexes map to operations.
	 */
	private List<BatchExecutor> batchOperations;
	/**
	 * Rows queued across all operations since the last clearBatch; it sizes the executeBatch
	 * result and bounds the index checks in getBatchUpdateCount and getBatchError.
	 */
	private int pendingCount = 0;
	public static IdentifierFormat identifierFormat = new IdentifierFormat("\"%s\"",":{0}",true,false,true,false,false);
	/**
	 * Filled by executeStatement and emptied per statement by fetchResult, clearBatch and
	 * executeBatch; execute uses key presence to decide whether a statement still needs preparing.
	 */
	private Hashtable<SqlStatement, ProcedureStatement> cachedStatements = new Hashtable<SqlStatement, ProcedureStatement>();

	/**
	 * Initializes the OracleConnection.
	 */
	public OracleConnection(ConnectionProperties properties) {
		// No session is opened here; open must be called before any method that checks the
		// connection.
		this.properties = properties;
	}	
	
	
	/**
	 * Returns the raw text in passthrough mode when no bindings are wanted; otherwise reparses the
	 * text with the requested identifier quoting, normalizes it with the configured options,
	 * optionally rewrites parameters into bindings, and translates the result to Oracle SQL.
	 */
	private String buildSql(SqlStatement stmt, boolean wantBindings, boolean wantQuotedIdentifiers) throws Exception{
		if(isQueryPassthrough() && !wantBindings)
			return stmt.getText();
		
		// Only reached in passthrough mode when bindings are wanted: a statement carrying a parse
		// error is then sent as its raw text instead of failing.
		if(stmt.error != null)
			if(isQueryPassthrough())
				return stmt.getText();
			else
				throw stmt.error;
		
		Expression limit = null, offset = null;
		QueryStatement query = null;
		boolean fakeFrom = false;
		// Limit, offset and the missing FROM are read from the statement as passed in, before it
		// is replaced by the reparsed copy.
		if(stmt.getType() == StatementType.SELECT) {
			query = stmt.getQuery();
			limit = query.getLimit();
			offset = query.getOffset();
			if(query.getFrom() == null)
				fakeFrom = true;
		}
		
		SqlGenerationOptions options = new SqlGenerationOptions(wantQuotedIdentifiers);
		stmt = SqlStatement.parse(stmt.getText(),options);
		NormalizationOptions normOptions = NormalizationOptions.of((String[])((ConnectionSettings)properties).getSetting(ConfigKey.NormalizationOptions));
		SqlStatement.normalize(stmt, properties, normOptions);
		if(wantBindings)
			new BindingRewriter().rewrite(stmt);
		// Oracle needs a FROM clause, so a SELECT without one gets FROM DUAL.
		if(fakeFrom)
			stmt.getQuery().setFrom(SelectItem.named("DUAL").build());
		
		QueryNode ctx = stmt.getResolveContext();
		
		// A limit without an offset moves into an outer filter: for "SELECT a FROM t LIMIT 10" the
		// inner query loses its limit and is wrapped as an unaliased subquery selecting all rows
		// WHERE ROWNUM <= 10. With an offset, the limit is left for the translator.
		if(limit != null && offset == null) {
			query = stmt.getQuery();
			// The limit is reread from the reparsed query so the expression placed in the
			// condition belongs to the new tree.
			limit = query.getLimit();
			query.setLimit((Expression)null);
			ObjectList<RowDescriptor> projections = new ObjectList<RowDescriptor>();
			projections.add(new DefaultRowDescriptor());
			BinaryExpression condition = new BinaryExpression(new ColumnRef("ROWNUM"), Operator.SMALLER_EQUAL, limit); 
			
			QueryNode subquery = new SelectStatement(
					projections,
					null,
					condition,
					new ObjectList<ExpressionList>(),
					new ObjectList<Expression>(),
					false,
					SelectItem.fromQuery(query).withAlias("").build(),
					new ObjectList<RowDescriptor>(),
					false,
					null,
					null,
					false,options);
			
			ctx = subquery;
		}
		
		ExpressionTranslator translator = OracleFunctionTranslator.createContext(wantQuotedIdentifiers);
		// Unquotes ROWNUM so quoted-identifier output still refers to Oracle's pseudo-column.
		return translator.translate(ctx).replace("\"ROWNUM\"", "ROWNUM");
	}
	
	/**
	 * Applies only limits that RowLimits reports as zero or one, e.g. a one-row limit gives
	 * "SELECT * FROM (sql) WHERE ROWNUM<=1"; any other value returns sql unchanged.
	 */
	private String wrapWithRowLimit(String sql, int rowLimit) {
		int limit = 0;
		
		if(RowLimits.isZero(rowLimit))
			limit = 0;
		else if(RowLimits.isOne(rowLimit))
			limit = 1;
		else 
			limit = -1;
		
		if(limit < 0) {
			return sql;
		} else {
			
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM (").append(sql).append(")");
			query.append(" WHERE ROWNUM<=").append(limit);
			return query.toString();
		} 
	}
	
	private void ensureConnected() throws Exception{
		if(session == null)
			this.throwConnectionError("The connection is not open.");
	}
	
	private void ensureNotConnected() throws Exception{
		if(session != null){
			// Any non-null value for this property lets open proceed over an already-open session.
			Object setting = properties.getProperty("testmode_ignoreopenedconnection");
			if(setting == null)
				throwConnectionError("The connection is already open.");
		}
	}

	/**
	 * Always throws the given exception unchanged; the return statements after its call sites are
	 * unreachable but satisfy Java's definite-return rule.
	 */
	private void rethrow(Exception exp) throws Exception {
		throw exp;
	}
	
	private void throwConnectionError(String msg) throws Exception{
		throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, msg));
	}
	
	/**
	 * Statements without parameters get an empty array. Metadata from a DataMetadata provider in
	 * the bindings is preferred, with null passed as its catalog; otherwise the session describes
	 * the procedure by catalog, schema and name.
	 */
	private ProcedureParameter[] describeColumns(SqlStatement stmt, Hashtable<String, Object> bindings) throws Exception{
		if(!stmt.hasParameters())
			return new ProcedureParameter[0];
		
		if(stmt.getType() == StatementType.SP){
			// reparse the procedure text as a CALL statement
			String text = stmt.getText().trim();
			// Escape syntax is unwrapped: "{? = call f(?)}" becomes "call f(?)", and "{proc(?)}"
			// becomes "proc(?)", which is then prefixed to "CALL proc(?)".
			if(text.startsWith("{") && text.endsWith("}"))
				text = text.substring(1, text.length() - 1).trim().replaceFirst("^\\?\\s*=\\s*", "");
			StringBuilder stmtText = new StringBuilder();
			// The prefix check is case-insensitive, so a lowercase "call " is not doubled.
			if(!text.toUpperCase().startsWith("CALL "))
				stmtText.append("CALL ");
			stmtText.append(text);
			stmt = SqlStatement.parse(stmtText.toString());
		}
		
		String name = stmt.getResolveContext().getName();
		String schema = stmt.getResolveContext().getTarget().getSchema();
		String catalog = stmt.getResolveContext().getTarget().getCatalog();
		
		if(bindings != null){
			MetadataProvider provider = (MetadataProvider)bindings.get("DataMetadata");
			if(provider != null){
				ProcedureParameter[] params = provider.findParameters(null, schema, name);
				// A provider returning null falls through to the session lookup.
				if(params != null)
					return params;
			}
		}
		
		return session.getProcedureParameters(catalog, schema,  name, true, false);
	}
	
	private boolean isQueryPassthrough(){
		// Missing setting means false.
		return OracleMetaConnection.getBooleanSetting(properties, "QueryPassthrough", false);
	}
	
	
	@Override
	public boolean isAutoCommit() throws Exception {
		ensureConnected();
		try 
		{
			return session.isAutoCommit();
		} 
		catch (Exception e) 
		{ 
			rethrow(e);
			return false; 
		}
	}

	@Override
	public void setAutoCommit(boolean value) throws Exception {
		ensureConnected();
		try 
		{
			session.setAutoCommit(value);
		} 
		catch (Exception e) 
		{
			rethrow(e);
		}
	}

	@Override
	public void commit() throws Exception {
		ensureConnected();
		try 
		{
			session.commit();
		} 
		catch (Exception e) 
		{
			rethrow(e);
		}
	}

	@Override
	public void rollback() throws Exception {
		ensureConnected();
		try 
		{
			session.rollback();
		} 
		catch (Exception e) 
		{
			rethrow(e);
		}
	}

	@Override
	public void endTransaction() throws Exception {
		ensureConnected();
		try 
		{
			session.onReset();
		} 
		catch (Exception e) 
		{
			rethrow(e);
		}
	}

	@Override
	public void setIsolationLevel(int level) throws Exception {
		ensureConnected();
	}

	@Override
	public void setCatalog(String catalog) throws Exception {
		ensureConnected();
		try 
		{
			session.setCatalog(catalog);
		} 
		catch (Exception e) 
		{
			rethrow(e);
		}
	}
	
	@Override
	public PrimaryKeyInfo[] getSchemaTables(String tableName, String catalog, String schema) throws Exception {
		ensureConnected();
		try 
		{
			// Answers from the session's primary keys for the catalog and schema.
			return session.getPrimaryKeys(catalog, schema);
		} 
		catch (Exception e) 
		{
			rethrow(e);
			return new PrimaryKeyInfo[0];
		}
	}

	@Override
	public ForeignKeyInfo[] getIndexes(String tableName, String catName, String schemaName, int indexType) throws Exception {
		// indexType 1 maps to the session's boolean flag being true; any other value passes false.
		return session.getForeignKeys(catName, schemaName, indexType == 1);
	}
	
	@Override
	public CatalogInfo[] getCatalogs() throws Exception {
		ensureConnected();
		try {
			String defaultCatalog = session.resolveCatalog(null);
			// Reports a single catalog, the session's resolved default, with null shown as an
			// empty string.
			return CatalogInfo.ofNames(new String[]{ defaultCatalog == null ? "" : defaultCatalog });
		} catch (Exception e) {
			rethrow(e);
			return new CatalogInfo[0];
		}
	}

	@Override
	public SchemaInfo[] getSchemas(String catalog) throws Exception {
		ensureConnected();
		try 
		{
			return session.getSchemas(catalog);
		} 
		catch (Exception e) 
		{
			rethrow(e);
			return new SchemaInfo[0];
		}
	}

	@Override
	public TableInfo[] getTablesOfTypes(String catalog, String schema, String tableName, String[] types) throws Exception {
		ensureConnected();
		try {
			return session.getTables(catalog, schema, tableName, types);
		} catch (Exception e) {
			rethrow(e);
			return new TableInfo[0];
		}
	}

	@Override
	public ColumnMeta[] getPrimaryKeys(String tableName, String catalog, String schema, String columnName) throws Exception {
		ensureConnected();
		try {
			// Answers with the session's column metadata for the table.
			return session.getColumns(tableName, catalog, schema);
		} catch (Exception e) {
			rethrow(e);
			return new ColumnMeta[0];
		}
	}

	@Override
	public UdtInfo[] getUdtInfo(String typeName, String catalog, String schema) throws Exception {
		// Parsed from the connection settings, so no open session is needed.
		return ConnectionStringParser.parseUdtInfo((ConnectionSettings)properties, typeName, catalog, schema);
	}
	
	@Override
	public ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception {
		ensureConnected();
		try {
			return session.getProcedures(catalog, schema, procedureName);
		} catch (Exception e) {
			rethrow(e);
			return new ProcedureInfo[0];
		}
	}
	
	@Override
	public ProcedureParameter[] getFunctions(String catalog, String schema, String functionName) throws Exception {
		ensureConnected();
		try {
			// Same session call as getProcedureColumns except the final flag is false instead of
			// true.
			return session.getProcedureParameters(catalog, schema, functionName, false, false);
		} catch (Exception e) {
			rethrow(e);
			return new ProcedureParameter[0];
		}
	}
	
	@Override
	public ProcedureInfo[] getFunctionInfo(String catalog, String schema, String functionName) throws Exception {
		ensureConnected();
		try {
			return session.getFunctions(catalog, schema, functionName);
		} catch (Exception e) {
			rethrow(e);
			return new ProcedureInfo[0];
		}
	}
	
	@Override
	public ProcedureParameter[] getProcedureColumns(String catalog, String schema, String procedureName) throws Exception {
		ensureConnected();
		try {
			return session.getProcedureParameters(catalog, schema,procedureName, false, true);
		} catch (Exception e) {
			rethrow(e);
			return new ProcedureParameter[0];
		}
	}

	@Override
	public StatementHandle createStatement(ParsedRequest request) throws Exception {
		// Captures the session as it is now, which is null if open has not yet succeeded.
		return new StoredProcedureStatement(properties,session, request);
	}

	@Override
	public CommandResult executeStatement(StatementHandle handle) throws Exception {
		ensureConnected();
		try 
		{
			StoredProcedureStatement stmt = (StoredProcedureStatement)handle;
			SqlStatement sqlStmt = stmt.getRequest().getStatement();
			
			ProcedureParameter[] params = null;
			// In passthrough mode a CALL statement has its parameters described from metadata;
			// otherwise, or if that yields null, the handle's own parameters are used.
			if(this.isQueryPassthrough() && sqlStmt.getType() == StatementType.CALL)
			{
				params = describeColumns(sqlStmt, stmt.getRequest().getBindings());
			}
			
			if(params == null)
				params = stmt.getParameters();
				
			ProcedureStatement procStmt = session.createStatement(null, false);
			procStmt.setParams(params);
			// Request mode 4 turns on function mode.
			procStmt.setFunctionMode(handle.getRequest().getMode() == 4);
			stmt.setHandle(procStmt);
			
			// Save the prepared statement for later use
			cachedStatements.put(stmt.getRequest().getStatement(), procStmt);
			
			List<ResultColumn> cols = null;
			// Each parameter becomes a result column, except that parameters of direction 1, 2 or
			// 4 consume the next projection in order and are kept only if it is quoted. Example:
			// directions [1, 3, 2] with projections [quoted, unquoted] keep the first, keep the
			// second because direction 3 consumes nothing, and drop the third.
			if(params != null && sqlStmt.getSelectStatement() != null) {
				// get quoted info 
				boolean nativeCall = stmt.getRequest().getBindings() != null && stmt.getRequest().getBindings().containsKey(StoredProcedureStatement.NATIVE_CALL_KEY);
				
				ObjectList<RowDescriptor> projections = sqlStmt.getSelectStatement().getColumns();
				cols = new ArrayList<ResultColumn>();
				int params_ndx = 0;
				for(int i = 0; i < params.length; i++){
					ProcedureParameter param = params[i];
					if((param.getDirection() == 1 || param.getDirection() == 2 || param.getDirection() == 4)) {
						if(!(params_ndx < projections.size()) || !projections.get(params_ndx++).isQuoted()){
						continue;
						}
					}
						
					int type = param.getType();
					// Native calls report parameter type 5 as type 4.
					if(nativeCall && type == 5){
						type = 4;
					}
					cols.add(new ResultColumn(param.getName(),type, param.getPrecision(), param.getScale(), param.getSize(), param.getDefault(), param.isNullable(), false));
				}
			}
			
			// An empty column list is passed as null rather than an empty array.
			return new ResultHandle(stmt, this, cols == null || cols.size() == 0 ? null : (ResultColumn[])cols.toArray(new ResultColumn[cols.size()]));
		} 
		catch (Exception e) 
		{
			rethrow(e);
			return null;
		}
	}

	@Override
	public Cursor fetchResult(StatementHandle handle, BoundParameterList params, int limit) throws Exception {
		ensureConnected();
		try {
			StoredProcedureStatement stmt = (StoredProcedureStatement)handle;
			SqlStatement sqlStmt = stmt.getRequest().getStatement();
			
			boolean parameterized = sqlStmt.hasParameters();
			
			ProcedureStatement procStmt = stmt.getHandle();
			// create the procedure statement when parameters are present
			if(procStmt == null && ((params != null && params.size() > 0) || sqlStmt.hasParameters())) {
				executeStatement(stmt);
				procStmt = stmt.getHandle();
			}
				
			// The row limit applies only to a nonzero limit on a statement with a query, and
			// wrapWithRowLimit then enforces only zero- or one-row limits.
			boolean hasRowLimit = limit != 0 && sqlStmt.getQuery() != null;
			try {
				if(procStmt != null){
					bindAndPrepare(stmt.getRequest(), procStmt, stmt.getRequest().getBindings(), hasRowLimit, limit);
					BoundParameterList procParams = procStmt.buildProcArgs(params);
					
					return session.executeParameterized(procStmt, procParams);
				}
			} finally {
				// The cache entry is dropped whether execution succeeded, failed or took the
				// direct-SQL path.
				cachedStatements.remove(sqlStmt);
			}
			
			// Raw-SQL handles skip translation; identifiers are quoted only when the statement is
			// parameterized.
			String sql = handle.isRawSql() ? sqlStmt.getText() : buildSql(sqlStmt, false, parameterized);
			if(hasRowLimit)
				sql = wrapWithRowLimit(sql, limit);
			
			return session.executeQuery(sql);
		} catch (Exception e) {
			rethrow(e);
			return null;
		}
	}
	
	/**
	 * Runs once per ProcedureStatement: after markDescribed, later calls return at once, so a
	 * different row limit or bindings passed later are not applied.
	 */
	public void bindAndPrepare(ParsedRequest request, ProcedureStatement procStmt, Hashtable<String, Object> bindings, boolean hasRowLimit, int limit) throws Exception {
		if(procStmt.isDescribed())
			return;
		
		SqlStatement sqlStmt = request.getStatement();
		
		boolean parameterized = false;
		if(sqlStmt.hasParameters()) {
			parameterized = true;
			// Parameters are described only if executeStatement did not already set them.
			if(procStmt.getParams() == null)
				procStmt.setParams(describeColumns(sqlStmt, bindings));
			if(sqlStmt.getResolveContext() == null)
				throw QueryExceptionFactory.create(new ErrorInfo(393217, "Statement not supported."));
			// The statement with rewritten bindings replaces the original before SQL is built.
			sqlStmt = procStmt.rewriteBindings(sqlStmt);
		}
		
		String sql = buildSql(sqlStmt, true, parameterized);
		if(hasRowLimit)
			sql = wrapWithRowLimit(sql, limit);
	
		procStmt.replaceSql(sql);
		procStmt.markDescribed();
	}
	
	
	@Override
	public void testConnection() throws Exception {
		OracleMetaConnection oci = null;
		if(session != null)
			oci = session;
		
		try {
			if(oci == null)
				oci = new OracleMetaConnection(properties);
			oci.connect(false);
			Cursor crs = oci.executeQuery("SELECT * FROM V$VERSION");
			if(!crs.next())
				throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Test connection failed."));
			
			String msg = String.valueOf(crs.getValue(0, 12));
			// An empty first value does not throw; the failure message is logged as a warning
			// instead.
			if(!StringUtils.isEmpty(msg))
				msg += ": Connection tested successfully.";
			else
				msg = "Test connection failed.";
			oci.logWarning(1, "'{0}'", new Object[]{msg});
		} finally {
			// The open session, if any, is left connected.
			if(oci != null && session == null)
				oci.disconnect();
		}
	}
	
	@Override
	public void open() throws Exception {
		ensureNotConnected();
		try {
			OracleMetaConnection oci = new OracleMetaConnection(properties);
			oci.connect(true);
			// Assigned only after connect succeeds, so a failed open leaves the connection closed.
			session = oci;
			
		} catch (Exception e) {
			rethrow(e);
		}
	}

	@Override
	public void close() throws Exception {
		try {
			if(session != null)
				session.disconnect();
		} catch (Exception e) {
			// If disconnect throws, the exception escapes here and session keeps its old value.
			rethrow(e);
		}
		session = null;
	}

	@Override
	public void finish() throws Exception {
	}

	@Override
	public OpenableConnection getDelegate2() throws Exception {
		return null;
	}

	@Override
	public void cancel(StatementHandle handle) throws Exception {
		// Only logs the request through the session, which must be open.
		session.logInfo(3, "Cancelling command.", new Object[]{});
	}

	
	@Override
	public void execute(StatementHandle handle, SqlStatement stmt) throws Exception {
		execute(handle, stmt, null);
	}

	@Override
	public void execute(StatementHandle handle, SqlStatement stmt, BoundParameterList parameters) throws Exception {
		if(stmt.error != null)
			throw stmt.error;
		
		if(batchOperations == null)
			batchOperations = new ArrayList<BatchExecutor>();
		
		BatchExecutor exp = null;
		Iterator<BatchExecutor> itr = batchOperations.iterator();
		while(itr.hasNext()) {
			BatchExecutor operation = itr.next();
			if(operation.matches(stmt)) {
				exp = operation;
				stmt = operation.getOwner();
				break;
			}
		}
		
		if(handle == null)
			handle = createStatement(new ParsedRequest(stmt, 1));
		if(parameters == null)
			parameters = new BoundParameterList();
		
		if(!cachedStatements.containsKey(stmt))
			executeStatement(handle);
		
		ProcedureStatement procStmt = null;
		if(cachedStatements.containsKey(stmt)){
			procStmt = cachedStatements.get(stmt);
			// bindAndPrepare does nothing once the statement is described, so repeated rows reuse
			// the first preparation.
			bindAndPrepare(handle.getRequest(), procStmt, null, false, 0);
		}	
		
		StatementType type = stmt.getType();
		switch (type) {
			case INSERT: {//insert
				if(exp == null) {
					exp = new InsertOperation(stmt, procStmt, parameters);
					batchOperations.add(exp);
				}
			}
			break;
			
			case UPDATE: {//update
				if(exp == null) {
					exp = new UpdateOperation(stmt, procStmt, parameters);
					batchOperations.add(exp);
				}
			}
			break;
			
			case DELETE: {//delete
				if(exp == null) {
					exp = new DeleteOperation(stmt, procStmt, parameters);
					batchOperations.add(exp);
				}
			}
			break;
			
			default:
				// Other statement types return without queuing a row, leaving their prepared entry
				// in cachedStatements.
				return;
		}
		
		// exp is non-null here because each queued case either found or created an operation.
		exp.addRow(parameters, session);
		pendingCount++;
	}

	@Override
	public void clearBatch() throws Exception {
		if(batchOperations == null)
			return;
		
		for(BatchExecutor exp : batchOperations){
			// Each operation is closed and its owner's cache entry dropped before the list is
			// emptied and the count reset.
			exp.close();
			// Also clear our cached ProcedureStatement
			cachedStatements.remove(exp.getOwner());
		}

		batchOperations.clear();
		pendingCount = 0;
	}

	@Override
	public int[] executeBatch() throws Exception {
		ensureConnected();
		
		if(batchOperations == null)
			return new int[0];
		
		int executeOffset = 0;
		// Sized by pendingCount, which must equal the sum of operation sizes for the offsets to
		// fit.
		int[] ret = new int[pendingCount];
		for(BatchExecutor exp : batchOperations) {
			exp.execute(this.session); 
			
			// Remove the cached statement of this batch
			cachedStatements.remove(exp.getOwner());
			
			int batchCount = exp.size();
			for(int i= 0; i < batchCount; i++) {
				ret[i+executeOffset] = exp.getRowCount(i);
			}
			
			executeOffset += batchCount;
		}
		
		return ret;
	}

	@Override
	public int getBatchUpdateCount(int index) {
		// Out-of-range indexes return 0.
		if(index <= -1 || index >= pendingCount)
			return 0;
		
		// Maps a global row index to an operation and local row: index 3 with sizes 2 and 3 skips
		// the first (3 − 2 = 1) and reads row 1 of the second.
		for(int i=0, batchScale=index; i < batchOperations.size(); i++) {
			BatchExecutor exp = batchOperations.get(i);
			if(batchScale < exp.size())
				return exp.getRowCount(batchScale);
			else
				batchScale -= exp.size();
		}
		
		return 0;
	}

	@Override
	public Exception getBatchError(int index) {
		// Same index mapping as getBatchUpdateCount, with null for an out-of-range index.
		if(index <= -1 || index >= pendingCount)
			return null;
		
		for(int i=0, batchScale=index; i < batchOperations.size(); i++) {
			if(batchScale < batchOperations.get(i).size())
				return batchOperations.get(i).getError(batchScale);
			else
				batchScale -= batchOperations.get(i).size();
		}
		
		return null;
	}

	@Override
	public int getBatchSize() {
		return pendingCount;
	}
}
