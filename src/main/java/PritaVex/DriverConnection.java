package PritaVex;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The java.sql.Connection over the engine's connection (EngineConnection): statements, result sets and metadata
 * come from the StatementFactory; SQL runs through the engine's provider (ProviderConnection).
 */
public abstract class DriverConnection implements Connection {
	private final EngineConnection core;
	private final StatementFactory factory;
	private MetadataProvider metadata;
	private InformationSchemaStatement systemTables;
	private boolean closed;
	private boolean readOnly;
	private int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;
	private Properties clientInfo = new Properties();

	protected DriverConnection(EngineConnection core, StatementFactory factory) {
		this.core = core;
		this.factory = factory;
	}

	public EngineConnection getCore() {
		return core;
	}

	public StatementFactory getFactory() {
		return factory;
	}

	static SQLFeatureNotSupportedException unsupported(String method) {
		return new SQLFeatureNotSupportedException("Method " + method + "() is not supported.", "0A000");
	}

	void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The connection is closed.", "08003");
	}

	private ProviderConnection provider() throws SQLException {
		checkOpen();
		try {
			return (ProviderConnection) core.getProvider();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	/** The provider's metadata; with CacheMetadata the tables and columns read are kept for the connection's life. */
	synchronized MetadataProvider getMetadata() throws SQLException {
		if (metadata == null) {
			MetadataProvider source = new ProviderMetadata(provider(), null);
			metadata = core.getBoolean("CacheMetadata", false) ? new CachedMetadataWrapper(source, null) : source;
		}
		return metadata;
	}

	/** The INFORMATION_SCHEMA and mysql tables a query reads through the driver. */
	private synchronized InformationSchemaStatement systemTables() throws Exception {
		if (systemTables == null)
			systemTables = MetadataCatalog.open(core);
		return systemTables;
	}

	/** The MaxRows setting: the most rows a query returns, 0 for no limit. */
	int getDefaultMaxRows() {
		return Math.max(StringUtils.parseInt(core.get("MaxRows"), -1), 0);
	}

	/**
	 * Runs sql, with the values bound to its parameters (or null), through the provider: a query's rows, or
	 * the count of rows a statement changed (Cursor.getResultCount). limit is a RowLimits value.
	 */
	Cursor run(String sql, BoundParameterList params, int limit) throws SQLException {
		ProviderConnection provider = provider();
		try {
			SqlStatement statement = SqlStatement.parse(sql);
			if (MetadataCatalog.isSystemQuery(statement))
				return systemTables().executeQuery(systemTables().prepare(new ParsedRequest(statement, 1)), params, 0);
			StatementHandle handle = provider.createStatement(new ParsedRequest(statement, 1));
			return provider.fetchResult(handle, params, limit);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public Statement createStatement() throws SQLException {
		return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return createStatement(resultSetType, resultSetConcurrency, holdability);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return factory.createStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareStatement(sql, resultSetType, resultSetConcurrency, holdability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return factory.createPreparedStatement(sql, this, resultSetType, resultSetConcurrency, resultSetHoldability, Statement.NO_GENERATED_KEYS);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		checkOpen();
		return factory.createPreparedStatement(sql, this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability, autoGeneratedKeys);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw unsupported("prepareStatement"); }
	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw unsupported("prepareStatement"); }

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, holdability);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return prepareCall(sql, resultSetType, resultSetConcurrency, holdability);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkOpen();
		return factory.createCallableStatement(sql, this, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		checkOpen();
		return factory.createDatabaseMetaData(this);
	}

	@Override
	public String nativeSQL(String sql) throws SQLException { checkOpen(); return sql; }

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		try {
			provider().setAutoCommit(autoCommit);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		try {
			return provider().isAutoCommit();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public void commit() throws SQLException {
		try {
			provider().commit();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public void rollback() throws SQLException {
		try {
			provider().rollback();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public void close() throws SQLException {
		if (closed)
			return;
		closed = true;
		try {
			ConnectionManager.getInstance().releaseConnection(core);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public boolean isClosed() throws SQLException { return closed; }

	/** Whether the connection is open and the server answers a query. */
	@Override
	public boolean isValid(int timeout) throws SQLException {
		if (timeout < 0)
			throw new SQLException("The timeout must not be negative.", "HY000");
		if (closed)
			return false;
		try {
			run("SELECT 1 FROM DUAL", null, RowLimits.NONE).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException { checkOpen(); this.readOnly = readOnly; }
	@Override
	public boolean isReadOnly() throws SQLException { checkOpen(); return readOnly; }

	@Override
	public void setCatalog(String catalog) throws SQLException {
		try {
			provider().setCatalog(catalog);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public String getCatalog() throws SQLException { checkOpen(); return core.getDatabaseName(); }
	@Override
	public void setSchema(String schema) throws SQLException { throw unsupported("setSchema"); }
	@Override
	public String getSchema() throws SQLException { checkOpen(); return null; }

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		try {
			provider().setIsolationLevel(level);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public int getTransactionIsolation() throws SQLException { checkOpen(); return TRANSACTION_READ_COMMITTED; }
	@Override
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
	@Override
	public void clearWarnings() throws SQLException { checkOpen(); }
	@Override
	public void setHoldability(int holdability) throws SQLException { checkOpen(); this.holdability = holdability; }
	@Override
	public int getHoldability() throws SQLException { checkOpen(); return holdability; }
	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException { checkOpen(); return new java.util.HashMap<String, Class<?>>(); }
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException { clientInfo.setProperty(name, value); }
	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException { clientInfo = properties; }
	@Override
	public String getClientInfo(String name) throws SQLException { return clientInfo.getProperty(name); }
	@Override
	public Properties getClientInfo() throws SQLException { return clientInfo; }
	@Override
	public int getNetworkTimeout() throws SQLException { return 0; }

	@Override
	public void abort(Executor executor) throws SQLException {
		if (executor == null)
			throw new SQLException("The executor is null.", "HY000");
		close();
	}

	/** This connection, or the engine connection behind it (its ConnectionSettings). */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException { return ProxyWrapper.unwrap(iface, this, core); }

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return ProxyWrapper.isWrapperFor(iface, this, core); }

	// Savepoints, LOB and structured value factories.
	@Override public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw unsupported("createArrayOf"); }
	@Override public Blob createBlob() throws SQLException { throw unsupported("createBlob"); }
	@Override public Clob createClob() throws SQLException { throw unsupported("createClob"); }
	@Override public NClob createNClob() throws SQLException { throw unsupported("createNClob"); }
	@Override public SQLXML createSQLXML() throws SQLException { throw unsupported("createSQLXML"); }
	@Override public Struct createStruct(String typeName, Object[] elements) throws SQLException { throw unsupported("createStruct"); }
	@Override public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw unsupported("releaseSavepoint"); }
	@Override public void rollback(Savepoint savepoint) throws SQLException { throw unsupported("rollback"); }
	@Override public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw unsupported("setNetworkTimeout"); }
	@Override public Savepoint setSavepoint() throws SQLException { throw unsupported("setSavepoint"); }
	@Override public Savepoint setSavepoint(String string) throws SQLException { throw unsupported("setSavepoint"); }
	@Override public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw unsupported("setTypeMap"); }
}
