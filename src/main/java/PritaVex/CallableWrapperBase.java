package PritaVex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/** A CallableStatement that hands each call to the statement it wraps. */
public class CallableWrapperBase implements ProxyWrapper, CallableStatement {
	private final CallableStatementImpl delegate;

	public CallableWrapperBase(CallableStatementImpl delegate) {
		this.delegate = delegate;
	}

	@Override
	public <T> T getImpl() {
		return (T) delegate;
	}

	@Override
	public boolean isProxyFor(Class<?> clazz) {
		return clazz.isInstance(delegate);
	}

	@Override
	public void addBatch() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.addBatch();
		}
	}

	@Override
	public void addBatch(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.addBatch(parameterName);
		}
	}

	@Override
	public void cancel() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.cancel();
		}
	}

	@Override
	public void clearBatch() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.clearBatch();
		}
	}

	@Override
	public void clearParameters() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.clearParameters();
		}
	}

	@Override
	public void clearWarnings() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.clearWarnings();
		}
	}

	@Override
	public void close() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.close();
		}
	}

	@Override
	public void closeOnCompletion() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.closeOnCompletion();
		}
	}

	@Override
	public boolean execute() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.execute();
		}
	}

	@Override
	public boolean execute(String parameterName, int[] ints) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.execute(parameterName, ints);
		}
	}

	@Override
	public boolean execute(String parameterName, String[] strings) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.execute(parameterName, strings);
		}
	}

	@Override
	public boolean execute(String parameterName, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.execute(parameterName, value);
		}
	}

	@Override
	public boolean execute(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.execute(parameterName);
		}
	}

	@Override
	public int[] executeBatch() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeBatch();
		}
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeQuery();
		}
	}

	@Override
	public ResultSet executeQuery(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeQuery(parameterName);
		}
	}

	@Override
	public int executeUpdate() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeUpdate();
		}
	}

	@Override
	public int executeUpdate(String parameterName, int[] ints) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeUpdate(parameterName, ints);
		}
	}

	@Override
	public int executeUpdate(String parameterName, String[] strings) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeUpdate(parameterName, strings);
		}
	}

	@Override
	public int executeUpdate(String parameterName, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeUpdate(parameterName, value);
		}
	}

	@Override
	public int executeUpdate(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.executeUpdate(parameterName);
		}
	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getArray(parameterName);
		}
	}

	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getArray(parameterIndex);
		}
	}

	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBigDecimal(parameterName);
		}
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBigDecimal(parameterIndex, value);
		}
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBigDecimal(parameterIndex);
		}
	}

	@Override
	public Blob getBlob(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBlob(parameterName);
		}
	}

	@Override
	public Blob getBlob(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBlob(parameterIndex);
		}
	}

	@Override
	public boolean getBoolean(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBoolean(parameterName);
		}
	}

	@Override
	public boolean getBoolean(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBoolean(parameterIndex);
		}
	}

	@Override
	public byte getByte(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getByte(parameterName);
		}
	}

	@Override
	public byte getByte(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getByte(parameterIndex);
		}
	}

	@Override
	public byte[] getBytes(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBytes(parameterName);
		}
	}

	@Override
	public byte[] getBytes(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getBytes(parameterIndex);
		}
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getCharacterStream(parameterName);
		}
	}

	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getCharacterStream(parameterIndex);
		}
	}

	@Override
	public Clob getClob(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getClob(parameterName);
		}
	}

	@Override
	public Clob getClob(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getClob(parameterIndex);
		}
	}

	@Override
	public Connection getConnection() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getConnection();
		}
	}

	@Override
	public Date getDate(String parameterName, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDate(parameterName, calendar);
		}
	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDate(parameterName);
		}
	}

	@Override
	public Date getDate(int parameterIndex, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDate(parameterIndex, calendar);
		}
	}

	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDate(parameterIndex);
		}
	}

	@Override
	public double getDouble(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDouble(parameterName);
		}
	}

	@Override
	public double getDouble(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getDouble(parameterIndex);
		}
	}

	@Override
	public int getFetchDirection() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getFetchDirection();
		}
	}

	@Override
	public int getFetchSize() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getFetchSize();
		}
	}

	@Override
	public float getFloat(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getFloat(parameterName);
		}
	}

	@Override
	public float getFloat(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getFloat(parameterIndex);
		}
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getGeneratedKeys();
		}
	}

	@Override
	public int getInt(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getInt(parameterName);
		}
	}

	@Override
	public int getInt(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getInt(parameterIndex);
		}
	}

	@Override
	public long getLong(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getLong(parameterName);
		}
	}

	@Override
	public long getLong(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getLong(parameterIndex);
		}
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getMaxFieldSize();
		}
	}

	@Override
	public int getMaxRows() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getMaxRows();
		}
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getMetaData();
		}
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getMoreResults();
		}
	}

	@Override
	public boolean getMoreResults(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getMoreResults(parameterIndex);
		}
	}

	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNCharacterStream(parameterName);
		}
	}

	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNCharacterStream(parameterIndex);
		}
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNClob(parameterName);
		}
	}

	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNClob(parameterIndex);
		}
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNString(parameterName);
		}
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getNString(parameterIndex);
		}
	}

	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterName, type);
		}
	}

	@Override
	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterName, map);
		}
	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterName);
		}
	}

	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterIndex, type);
		}
	}

	@Override
	public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterIndex, map);
		}
	}

	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getObject(parameterIndex);
		}
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getParameterMetaData();
		}
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getQueryTimeout();
		}
	}

	@Override
	public Ref getRef(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getRef(parameterName);
		}
	}

	@Override
	public Ref getRef(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getRef(parameterIndex);
		}
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getResultSet();
		}
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getResultSetConcurrency();
		}
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getResultSetHoldability();
		}
	}

	@Override
	public int getResultSetType() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getResultSetType();
		}
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getRowId(parameterName);
		}
	}

	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getRowId(parameterIndex);
		}
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getSQLXML(parameterName);
		}
	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getSQLXML(parameterIndex);
		}
	}

	@Override
	public short getShort(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getShort(parameterName);
		}
	}

	@Override
	public short getShort(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getShort(parameterIndex);
		}
	}

	@Override
	public String getString(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getString(parameterName);
		}
	}

	@Override
	public String getString(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getString(parameterIndex);
		}
	}

	@Override
	public Time getTime(String parameterName, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTime(parameterName, calendar);
		}
	}

	@Override
	public Time getTime(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTime(parameterName);
		}
	}

	@Override
	public Time getTime(int parameterIndex, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTime(parameterIndex, calendar);
		}
	}

	@Override
	public Time getTime(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTime(parameterIndex);
		}
	}

	@Override
	public Timestamp getTimestamp(String parameterName, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTimestamp(parameterName, calendar);
		}
	}

	@Override
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTimestamp(parameterName);
		}
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTimestamp(parameterIndex, calendar);
		}
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getTimestamp(parameterIndex);
		}
	}

	@Override
	public java.net.URL getURL(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getURL(parameterName);
		}
	}

	@Override
	public java.net.URL getURL(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getURL(parameterIndex);
		}
	}

	@Override
	public int getUpdateCount() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getUpdateCount();
		}
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.getWarnings();
		}
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.isCloseOnCompletion();
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.isClosed();
		}
	}

	@Override
	public boolean isPoolable() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.isPoolable();
		}
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.isWrapperFor(iface);
		}
	}

	@Override
	public void registerOutParameter(String parameterName, int value, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterName, value, string);
		}
	}

	@Override
	public void registerOutParameter(String parameterName, int value, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterName, value, length);
		}
	}

	@Override
	public void registerOutParameter(String parameterName, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterName, value);
		}
	}

	@Override
	public void registerOutParameter(int parameterIndex, int value, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterIndex, value, string);
		}
	}

	@Override
	public void registerOutParameter(int parameterIndex, int value, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterIndex, value, length);
		}
	}

	@Override
	public void registerOutParameter(int parameterIndex, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.registerOutParameter(parameterIndex, value);
		}
	}

	@Override
	public void setArray(int parameterIndex, Array array) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setArray(parameterIndex, array);
		}
	}

	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterName, x, length);
		}
	}

	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterName, x, length);
		}
	}

	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterName, x);
		}
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterIndex, x, length);
		}
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterIndex, x, length);
		}
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setAsciiStream(parameterIndex, x);
		}
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal bigDecimal) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBigDecimal(parameterName, bigDecimal);
		}
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal bigDecimal) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBigDecimal(parameterIndex, bigDecimal);
		}
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterName, x, length);
		}
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterName, x, length);
		}
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterName, x);
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterIndex, x, length);
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterIndex, x, length);
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBinaryStream(parameterIndex, x);
		}
	}

	@Override
	public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterName, x, length);
		}
	}

	@Override
	public void setBlob(String parameterName, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterName, x);
		}
	}

	@Override
	public void setBlob(String parameterName, Blob blob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterName, blob);
		}
	}

	@Override
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterIndex, x, length);
		}
	}

	@Override
	public void setBlob(int parameterIndex, InputStream x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterIndex, x);
		}
	}

	@Override
	public void setBlob(int parameterIndex, Blob blob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBlob(parameterIndex, blob);
		}
	}

	@Override
	public void setBoolean(String parameterName, boolean value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBoolean(parameterName, value);
		}
	}

	@Override
	public void setBoolean(int parameterIndex, boolean value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBoolean(parameterIndex, value);
		}
	}

	@Override
	public void setByte(String parameterName, byte value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setByte(parameterName, value);
		}
	}

	@Override
	public void setByte(int parameterIndex, byte value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setByte(parameterIndex, value);
		}
	}

	@Override
	public void setBytes(String parameterName, byte[] bytes) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBytes(parameterName, bytes);
		}
	}

	@Override
	public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setBytes(parameterIndex, bytes);
		}
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterName, reader, length);
		}
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterName, reader, length);
		}
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterName, reader);
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterIndex, reader, length);
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterIndex, reader, length);
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCharacterStream(parameterIndex, reader);
		}
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterName, reader, length);
		}
	}

	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterName, reader);
		}
	}

	@Override
	public void setClob(String parameterName, Clob clob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterName, clob);
		}
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterIndex, reader, length);
		}
	}

	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterIndex, reader);
		}
	}

	@Override
	public void setClob(int parameterIndex, Clob clob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setClob(parameterIndex, clob);
		}
	}

	@Override
	public void setCursorName(String parameterName) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setCursorName(parameterName);
		}
	}

	@Override
	public void setDate(String parameterName, Date date, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDate(parameterName, date, calendar);
		}
	}

	@Override
	public void setDate(String parameterName, Date date) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDate(parameterName, date);
		}
	}

	@Override
	public void setDate(int parameterIndex, Date date, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDate(parameterIndex, date, calendar);
		}
	}

	@Override
	public void setDate(int parameterIndex, Date date) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDate(parameterIndex, date);
		}
	}

	@Override
	public void setDouble(String parameterName, double value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDouble(parameterName, value);
		}
	}

	@Override
	public void setDouble(int parameterIndex, double value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setDouble(parameterIndex, value);
		}
	}

	@Override
	public void setEscapeProcessing(boolean value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setEscapeProcessing(value);
		}
	}

	@Override
	public void setFetchDirection(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setFetchDirection(parameterIndex);
		}
	}

	@Override
	public void setFetchSize(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setFetchSize(parameterIndex);
		}
	}

	@Override
	public void setFloat(String parameterName, float value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setFloat(parameterName, value);
		}
	}

	@Override
	public void setFloat(int parameterIndex, float value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setFloat(parameterIndex, value);
		}
	}

	@Override
	public void setInt(String parameterName, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setInt(parameterName, value);
		}
	}

	@Override
	public void setInt(int parameterIndex, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setInt(parameterIndex, value);
		}
	}

	@Override
	public void setLong(String parameterName, long value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setLong(parameterName, value);
		}
	}

	@Override
	public void setLong(int parameterIndex, long value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setLong(parameterIndex, value);
		}
	}

	@Override
	public void setMaxFieldSize(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setMaxFieldSize(parameterIndex);
		}
	}

	@Override
	public void setMaxRows(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setMaxRows(parameterIndex);
		}
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNCharacterStream(parameterName, reader, length);
		}
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNCharacterStream(parameterName, reader);
		}
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNCharacterStream(parameterIndex, reader, length);
		}
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNCharacterStream(parameterIndex, reader);
		}
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterName, reader, length);
		}
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterName, reader);
		}
	}

	@Override
	public void setNClob(String parameterName, NClob nClob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterName, nClob);
		}
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterIndex, reader, length);
		}
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterIndex, reader);
		}
	}

	@Override
	public void setNClob(int parameterIndex, NClob nClob) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNClob(parameterIndex, nClob);
		}
	}

	@Override
	public void setNString(String parameterName, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNString(parameterName, string);
		}
	}

	@Override
	public void setNString(int parameterIndex, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNString(parameterIndex, string);
		}
	}

	@Override
	public void setNull(String parameterName, int value, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNull(parameterName, value, string);
		}
	}

	@Override
	public void setNull(String parameterName, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNull(parameterName, value);
		}
	}

	@Override
	public void setNull(int parameterIndex, int value, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNull(parameterIndex, value, string);
		}
	}

	@Override
	public void setNull(int parameterIndex, int value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setNull(parameterIndex, value);
		}
	}

	@Override
	public void setObject(String parameterName, Object object, int value2, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterName, object, value2, length);
		}
	}

	@Override
	public void setObject(String parameterName, Object object, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterName, object, length);
		}
	}

	@Override
	public void setObject(String parameterName, Object object) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterName, object);
		}
	}

	@Override
	public void setObject(int parameterIndex, Object object, int value2, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterIndex, object, value2, length);
		}
	}

	@Override
	public void setObject(int parameterIndex, Object object, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterIndex, object, length);
		}
	}

	@Override
	public void setObject(int parameterIndex, Object object) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setObject(parameterIndex, object);
		}
	}

	@Override
	public void setPoolable(boolean value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setPoolable(value);
		}
	}

	@Override
	public void setQueryTimeout(int parameterIndex) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setQueryTimeout(parameterIndex);
		}
	}

	@Override
	public void setRef(int parameterIndex, Ref ref) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setRef(parameterIndex, ref);
		}
	}

	@Override
	public void setRowId(String parameterName, RowId rowId) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setRowId(parameterName, rowId);
		}
	}

	@Override
	public void setRowId(int parameterIndex, RowId rowId) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setRowId(parameterIndex, rowId);
		}
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setSQLXML(parameterName, xmlObject);
		}
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setSQLXML(parameterIndex, xmlObject);
		}
	}

	@Override
	public void setShort(String parameterName, short value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setShort(parameterName, value);
		}
	}

	@Override
	public void setShort(int parameterIndex, short value) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setShort(parameterIndex, value);
		}
	}

	@Override
	public void setString(String parameterName, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setString(parameterName, string);
		}
	}

	@Override
	public void setString(int parameterIndex, String string) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setString(parameterIndex, string);
		}
	}

	@Override
	public void setTime(String parameterName, Time time, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTime(parameterName, time, calendar);
		}
	}

	@Override
	public void setTime(String parameterName, Time time) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTime(parameterName, time);
		}
	}

	@Override
	public void setTime(int parameterIndex, Time time, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTime(parameterIndex, time, calendar);
		}
	}

	@Override
	public void setTime(int parameterIndex, Time time) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTime(parameterIndex, time);
		}
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp timestamp, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTimestamp(parameterName, timestamp, calendar);
		}
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp timestamp) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTimestamp(parameterName, timestamp);
		}
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp timestamp, Calendar calendar) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTimestamp(parameterIndex, timestamp, calendar);
		}
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp timestamp) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setTimestamp(parameterIndex, timestamp);
		}
	}

	@Override
	public void setURL(String parameterName, java.net.URL x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setURL(parameterName, x);
		}
	}

	@Override
	public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setURL(parameterIndex, x);
		}
	}

	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			delegate.setUnicodeStream(parameterIndex, x, length);
		}
	}

	@Override
	public <T> T unwrap(Class<T> type) throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.unwrap(type);
		}
	}

	@Override
	public boolean wasNull() throws SQLException {
		try (ErrorLogger $l$ = ErrorLogger.start(); ) {
			return delegate.wasNull();
		}
	}

}
