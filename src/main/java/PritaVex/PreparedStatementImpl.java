package PritaVex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The JDBC PreparedStatement: the values set are bound to the statement's parameters, named @p1, @p2, ...
 * by their place, with their java.sql.Types code.
 */
public class PreparedStatementImpl extends DriverStatement implements PreparedStatement {
	private final String sql;
	private BoundParameterList parameters = new BoundParameterList();
	private final List<BoundParameterList> batch = new ArrayList<BoundParameterList>();

	public PreparedStatementImpl(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
		super(connection, resultSetType, resultSetConcurrency, resultSetHoldability);
		this.sql = sql;
	}

	protected String getSql() {
		return sql;
	}

	@Override
	protected BoundParameterList getParameters() throws SQLException {
		for (int i = 0; i < parameters.size(); i++)
			if (parameters.get(i) == null)
				throw new SQLException("No value is set for parameter " + (i + 1) + ".", "07002");
		return parameters.size() == 0 ? null : parameters;
	}

	/** Binds value to the parameter (from 1) as type. */
	protected void bind(int parameterIndex, int type, Object value) throws SQLException {
		checkOpen();
		if (parameterIndex < 1)
			throw new SQLException("Parameter index " + parameterIndex + " is out of range.", "07009");
		if (parameters.size() < parameterIndex)
			parameters.resize(parameterIndex);
		parameters.set(parameterIndex - 1, new BoundParameter("@p" + parameterIndex, type, 0, value));
	}

	/** The java.sql.Types code of a Java value. */
	static int typeOf(Object value) {
		if (value instanceof String) return 12;
		if (value instanceof Integer) return 4;
		if (value instanceof Long) return -5;
		if (value instanceof Short) return 5;
		if (value instanceof Byte) return -6;
		if (value instanceof Double) return 8;
		if (value instanceof Float) return 6;
		if (value instanceof BigDecimal) return 3;
		if (value instanceof Boolean) return 16;
		if (value instanceof Date) return 91;
		if (value instanceof Time) return 92;
		if (value instanceof java.util.Date || value instanceof java.time.LocalDateTime || value instanceof DateTimeValue) return 93;
		if (value instanceof byte[] || value instanceof Blob || value instanceof InputStream) return 2004;
		if (value instanceof Clob || value instanceof Reader) return 2005;
		return 12;
	}

	@Override
	public ResultSet executeQuery() throws SQLException { return super.executeQuery(sql); }
	@Override
	public int executeUpdate() throws SQLException { return super.executeUpdate(sql); }

	@Override
	public boolean execute() throws SQLException { return run(sql); }

	@Override
	public ResultSet executeQuery(String sql) throws SQLException { throw new SQLException("A prepared statement runs its own SQL.", "HY000"); }
	@Override
	public int executeUpdate(String sql) throws SQLException { throw new SQLException("A prepared statement runs its own SQL.", "HY000"); }
	@Override
	public boolean execute(String sql) throws SQLException { throw new SQLException("A prepared statement runs its own SQL.", "HY000"); }
	@Override
	public void addBatch(String sql) throws SQLException { throw new SQLException("A prepared statement runs its own SQL.", "HY000"); }

	@Override
	public void clearParameters() throws SQLException { checkOpen(); parameters = new BoundParameterList(); }

	@Override
	public void addBatch() throws SQLException {
		getParameters();
		batch.add(parameters);
		parameters = new BoundParameterList();
	}

	@Override
	public void clearBatch() throws SQLException { checkOpen(); batch.clear(); }

	/**
	 * Sends the sets of values added as one batch of the provider (rows of a DML statement go to Oracle in packets
	 * of BatchSize rows): the count of each row, Statement.EXECUTE_FAILED for a row that failed. When a row
	 * fails, a BatchUpdateException with the counts of all rows carries the first error.
	 */
	@Override
	public int[] executeBatch() throws SQLException {
		checkOpen();
		SqlStatement statement = SqlStatement.parse(sql);
		StatementType type = statement.getType();
		if (type != StatementType.INSERT && type != StatementType.UPDATE && type != StatementType.DELETE)
			return executeEach();
		ProviderConnection provider = null;
		try {
			provider = (ProviderConnection) connection.getCore().getProvider();
			for (BoundParameterList row : batch)
				provider.execute(null, statement, row);
			int[] counts = provider.executeBatch();
			SQLException error = null;
			for (int i = 0; i < counts.length; i++) {
				Exception e = provider.getBatchError(i);
				if (e != null) {
					counts[i] = EXECUTE_FAILED;
					error = error == null ? SqlErrors.toSqlException(e) : error;
				}
			}
			if (error != null)
				throw new java.sql.BatchUpdateException(error.getMessage(), error.getSQLState(), error.getErrorCode(), counts, error);
			return counts;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		} finally {
			batch.clear();
			try {
				if (provider != null)
					provider.clearBatch();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	/** Runs a statement that is no DML once for each set of values added; a failure ends the batch with the counts so far. */
	private int[] executeEach() throws SQLException {
		BoundParameterList current = parameters;
		try {
			return updateEach(batch.size(), i -> {
				parameters = batch.get(i);
				return executeUpdate();
			});
		} finally {
			parameters = current;
			batch.clear();
		}
	}

	/** The columns the statement returns, described without reading rows. */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		checkOpen();
		Cursor cursor = connection.run(sql, getParameters(), RowLimits.ZERO);
		try {
			return connection.getFactory().createResultSetMetaData(connection, cursor.getColumns(), null);
		} catch (SQLException e) {
			throw e;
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
	public ParameterMetaData getParameterMetaData() throws SQLException {
		checkOpen();
		return connection.getFactory().createPreparedParameterMetaData(parameters, null);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException { bind(parameterIndex, sqlType, null); }
	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { bind(parameterIndex, sqlType, null); }
	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException { bind(parameterIndex, 16, x); }
	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException { bind(parameterIndex, -6, x); }
	@Override
	public void setShort(int parameterIndex, short x) throws SQLException { bind(parameterIndex, 5, x); }
	@Override
	public void setInt(int parameterIndex, int x) throws SQLException { bind(parameterIndex, 4, x); }
	@Override
	public void setLong(int parameterIndex, long x) throws SQLException { bind(parameterIndex, -5, x); }
	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException { bind(parameterIndex, 6, x); }
	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException { bind(parameterIndex, 8, x); }
	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException { bind(parameterIndex, 3, x); }
	@Override
	public void setString(int parameterIndex, String x) throws SQLException { bind(parameterIndex, 12, x); }
	@Override
	public void setNString(int parameterIndex, String x) throws SQLException { bind(parameterIndex, 12, x); }
	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException { bind(parameterIndex, -2, x); }
	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException { bind(parameterIndex, 91, x); }
	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException { bind(parameterIndex, 92, x); }
	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException { bind(parameterIndex, 93, x); }
	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { bind(parameterIndex, 91, x); }
	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { bind(parameterIndex, 92, x); }
	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { bind(parameterIndex, 93, x); }
	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setBlob(int parameterIndex, InputStream x) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException { bind(parameterIndex, 2005, x); }
	@Override
	public void setClob(int parameterIndex, Reader x) throws SQLException { bind(parameterIndex, 2005, x); }
	@Override
	public void setNClob(int parameterIndex, NClob x) throws SQLException { bind(parameterIndex, 2011, x); }
	@Override
	public void setNClob(int parameterIndex, Reader x) throws SQLException { bind(parameterIndex, 2011, x); }
	@Override
	public void setCharacterStream(int parameterIndex, Reader x) throws SQLException { bind(parameterIndex, 2005, x); }
	@Override
	public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException { bind(parameterIndex, 2011, x); }
	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException { bind(parameterIndex, typeOf(x), x); }
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException { bind(parameterIndex, targetSqlType, x); }
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException { bind(parameterIndex, targetSqlType, x); }

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { bind(parameterIndex, 2004, x); }
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { bind(parameterIndex, 2005, reader); }
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, 2005, reader); }
	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, 2005, reader); }
	@Override
	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, 2011, reader); }
	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, 2011, reader); }
	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException { bind(parameterIndex, -2, x); }

	// ASCII streams and the SQL types the driver does not bind.
	@Override public void setArray(int parameterIndex, Array array) throws SQLException { throw unsupported("setArray"); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setRef(int parameterIndex, Ref ref) throws SQLException { throw unsupported("setRef"); }
	@Override public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException { throw unsupported("setSQLXML"); }
	@Override public void setURL(int parameterIndex, java.net.URL x) throws SQLException { throw unsupported("setURL"); }
	@Override public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException { throw unsupported("setUnicodeStream"); }
}
