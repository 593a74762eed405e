package PritaVex;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** The JDBC Statement: runs SQL text through the connection and holds its result set or update count. */
public class DriverStatement implements Statement {
	protected final DriverConnection connection;
	private final int resultSetType;
	private final int resultSetConcurrency;
	private final int resultSetHoldability;
	private ResultSet resultSet;
	private int updateCount = -1;
	private int maxRows;
	private int fetchSize;
	private int queryTimeout;
	private boolean closed;
	private boolean closeOnCompletion;
	private final List<String> batch = new ArrayList<String>();

	public DriverStatement(DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
		this.connection = connection;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
		this.resultSetHoldability = resultSetHoldability;
		maxRows = connection.getDefaultMaxRows();
	}

	static SQLFeatureNotSupportedException unsupported(String method) {
		return DriverConnection.unsupported(method);
	}

	protected void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The statement is closed.", "HY010");
		connection.checkOpen();
	}

	/** The values bound to the statement's parameters; none for a plain statement. */
	protected BoundParameterList getParameters() throws SQLException {
		return null;
	}

	/**
	 * Runs sql and keeps what it gives: a result set when the statement returns columns, else the count of
	 * rows it changed. A MaxRows of one row is also asked of the server.
	 */
	protected boolean run(String sql) throws SQLException {
		checkOpen();
		closeResult();
		Cursor cursor = connection.run(sql, getParameters(), maxRows == 1 ? RowLimits.ONE : RowLimits.NONE);
		try {
			ColumnMeta[] columns = cursor.getColumns();
			if (columns != null && columns.length > 0) {
				resultSet = resultSetOf(cursor);
				return true;
			}
			updateCount = cursor.getResultCount();
			cursor.close();
			return false;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	/** The result set over cursor, joined to this statement and its MaxRows. */
	private ResultSet resultSetOf(Cursor cursor) throws SQLException {
		ResultSet rs = connection.getFactory().createResultSet(cursor, connection);
		if (rs instanceof ResultSetWrapper)
			((ResultSetWrapper) rs).attach(connection, this, maxRows);
		return rs;
	}

	private void closeResult() throws SQLException {
		updateCount = -1;
		if (resultSet != null) {
			ResultSet rs = resultSet;
			resultSet = null;
			rs.close();
		}
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		if (!run(sql))
			throw new SQLException("The statement did not return a result set.", "07005");
		return resultSet;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		if (run(sql)) {
			closeResult();
			throw new SQLException("The statement returned a result set.", "07005");
		}
		return Math.max(updateCount, 0);
	}

	@Override
	public boolean execute(String sql) throws SQLException { return run(sql); }
	@Override
	public ResultSet getResultSet() throws SQLException { checkOpen(); return resultSet; }
	@Override
	public int getUpdateCount() throws SQLException { checkOpen(); return resultSet == null ? updateCount : -1; }

	@Override
	public boolean getMoreResults() throws SQLException {
		checkOpen();
		Cursor cursor = resultSet instanceof ResultSetWrapper ? ((ResultSetWrapper) resultSet).getCursor() : null;
		try {
			// the statement's next result (a REF CURSOR of a call's output row) is read through the same cursor
			if (cursor != null && cursor.nextResult()) {
				resultSet = resultSetOf(cursor);
				return true;
			}
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
		closeResult();
		return false;
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException { return getMoreResults(); }

	@Override
	public void close() throws SQLException {
		if (closed)
			return;
		try {
			closeResult();
		} finally {
			closed = true;
		}
	}

	@Override
	public boolean isClosed() throws SQLException { return closed; }
	@Override
	public Connection getConnection() throws SQLException { checkOpen(); return connection; }
	@Override
	public int getMaxRows() throws SQLException { checkOpen(); return maxRows; }

	@Override
	public void setMaxRows(int max) throws SQLException {
		checkOpen();
		if (max < 0)
			throw new SQLException("The maximum row count must not be negative.", "HY024");
		maxRows = max;
	}

	@Override
	public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }
	@Override
	public void setFetchSize(int rows) throws SQLException { checkOpen(); fetchSize = rows; }
	@Override
	public int getFetchDirection() throws SQLException { checkOpen(); return ResultSet.FETCH_FORWARD; }

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		checkOpen();
		if (direction != ResultSet.FETCH_FORWARD)
			throw new SQLException("Results are read forward only.", "HY106");
	}

	@Override
	public int getQueryTimeout() throws SQLException { checkOpen(); return queryTimeout; }
	@Override
	public void setQueryTimeout(int seconds) throws SQLException { checkOpen(); queryTimeout = seconds; }
	@Override
	public int getMaxFieldSize() throws SQLException { checkOpen(); return 0; }
	@Override
	public void setMaxFieldSize(int max) throws SQLException { checkOpen(); }
	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException { checkOpen(); }
	@Override
	public void cancel() throws SQLException { checkOpen(); }
	@Override
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
	@Override
	public void clearWarnings() throws SQLException { checkOpen(); }
	@Override
	public int getResultSetType() throws SQLException { return resultSetType; }
	@Override
	public int getResultSetConcurrency() throws SQLException { return resultSetConcurrency; }
	@Override
	public int getResultSetHoldability() throws SQLException { return resultSetHoldability; }
	@Override
	public void setPoolable(boolean poolable) throws SQLException { checkOpen(); }
	@Override
	public boolean isPoolable() throws SQLException { return false; }
	@Override
	public void closeOnCompletion() throws SQLException { checkOpen(); closeOnCompletion = true; }
	@Override
	public boolean isCloseOnCompletion() throws SQLException { return closeOnCompletion; }

	@Override
	public void addBatch(String sql) throws SQLException { checkOpen(); batch.add(sql); }
	@Override
	public void clearBatch() throws SQLException { checkOpen(); batch.clear(); }

	/** Runs each statement of the batch in turn. */
	@Override
	public int[] executeBatch() throws SQLException {
		checkOpen();
		try {
			return updateEach(batch.size(), i -> executeUpdate(batch.get(i)));
		} finally {
			batch.clear();
		}
	}

	/** One update of a batch: the count of rows that row i of the batch changed. */
	protected interface BatchRow {
		int update(int i) throws SQLException;
	}

	/** The counts of rows 0 to size - 1 run in turn; a failure ends the batch with the counts so far. */
	protected static int[] updateEach(int size, BatchRow row) throws SQLException {
		int[] counts = new int[size];
		for (int i = 0; i < size; i++) {
			try {
				counts[i] = row.update(i);
			} catch (SQLException e) {
				throw new java.sql.BatchUpdateException(e.getMessage(), e.getSQLState(), e.getErrorCode(), java.util.Arrays.copyOf(counts, i), e);
			}
		}
		return counts;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException { return ProxyWrapper.unwrap(iface, this); }

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return ProxyWrapper.isWrapperFor(iface, this); }

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		if (autoGeneratedKeys != NO_GENERATED_KEYS)
			throw unsupported("execute");
		return execute(sql);
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		if (autoGeneratedKeys != NO_GENERATED_KEYS)
			throw unsupported("executeUpdate");
		return executeUpdate(sql);
	}

	// Generated keys, cursor names and the execute forms that name key columns.
	@Override public boolean execute(String sql, int[] columnIndexes) throws SQLException { throw unsupported("execute"); }
	@Override public boolean execute(String sql, String[] columnNames) throws SQLException { throw unsupported("execute"); }
	@Override public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { throw unsupported("executeUpdate"); }
	@Override public int executeUpdate(String sql, String[] columnNames) throws SQLException { throw unsupported("executeUpdate"); }
	@Override public ResultSet getGeneratedKeys() throws SQLException { throw unsupported("getGeneratedKeys"); }
	@Override public void setCursorName(String name) throws SQLException { throw unsupported("setCursorName"); }
}
