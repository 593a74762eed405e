package PritaVex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

/** The JDBC CallableStatement: a prepared call whose output parameters are registered by index. */
public class CallableStatementImpl extends PreparedStatementImpl implements CallableStatement {
	private final Hashtable<Integer, Integer> outTypes = new Hashtable<Integer, Integer>();

	public CallableStatementImpl(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
		super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		checkOpen();
		outTypes.put(parameterIndex, sqlType);
	}

	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException { registerOutParameter(parameterIndex, sqlType); }
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException { registerOutParameter(parameterIndex, sqlType); }

	private final java.util.Set<Integer> given = new java.util.HashSet<Integer>();
	private final Map<Integer, Object> outValues = new java.util.HashMap<Integer, Object>();
	private final ValueConverter converter = new ValueConverter();
	private boolean lastNull;

	/** A value set makes the parameter an input (an IN OUT one when it is registered too). */
	@Override
	protected void bind(int parameterIndex, int type, Object value) throws SQLException {
		super.bind(parameterIndex, type, value);
		given.add(parameterIndex);
	}

	@Override
	public void clearParameters() throws SQLException {
		super.clearParameters();
		given.clear();
	}

	/** The values set, with the registered parameters as outputs (direction 1, 2 when set too); {? = call ...} names its first the return value. */
	@Override
	protected BoundParameterList getParameters() throws SQLException {
		if (outTypes.isEmpty())
			return super.getParameters();
		for (Integer index : outTypes.keySet())
			if (!given.contains(index))
				super.bind(index, outTypes.get(index), null);
		BoundParameterList list = super.getParameters();
		QueryNode call = SqlStatement.parse(getSql()).getResolveContext();
		boolean returns = call instanceof CallStatement && ((CallStatement) call).returnsValue();
		for (Integer index : outTypes.keySet()) {
			BoundParameter p = list.get(index - 1);
			list.set(index - 1, new BoundParameter(returns && index == 1 ? ProcedureStatement.RETURN_VALUE_NAME : p.getName(), p.getType(), given.contains(index) ? 2 : 1, p.getValue()));
		}
		return list;
	}

	/**
	 * Runs the call, then reads the value of each registered parameter from it (the call's parameters are taken to
	 * be ? in the order of their positions, after the return value's).
	 */
	@Override
	protected boolean run(String sql) throws SQLException {
		outValues.clear();
		boolean rows = super.run(sql);
		ResultSet rs = getResultSet();
		Cursor cursor = rs instanceof ResultSetWrapper ? ((ResultSetWrapper) rs).getCursor() : null;
		ProcedureParameter[] bound = cursor instanceof CallableQuery ? ((CallableQuery) cursor).getBoundParams() : null;
		if (bound == null)
			return rows;
		int shift = bound.length > 0 && bound[0].getDirection() == 5 ? 1 : 0;
		try {
			DriverContext driver = new DriverContext(connection.getCore().getDateFormatterFactory().create());
			for (ProcedureParameter p : bound) {
				int index = p.getPosition() + shift;
				if (outTypes.containsKey(index))
					outValues.put(index, new CallResultReader(driver, new ColumnMeta(p.getName(), outTypes.get(index), index), p).read((CallableQuery) cursor));
			}
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
		return rows;
	}

	/** The value the call gave a registered parameter (from 1), as the Java type of sqlType. */
	private Object outValue(int parameterIndex, int sqlType) throws SQLException {
		checkOpen();
		if (!outValues.containsKey(parameterIndex))
			throw new SQLException("Parameter " + parameterIndex + " is not an output of the call run.", "07009");
		Object value = outValues.get(parameterIndex);
		lastNull = value == null;
		return converter.convert(value, sqlType, 0, null);
	}

	// Output values and parameters named rather than numbered.
	@Override public Array getArray(String parameterName) throws SQLException { throw unsupported("getArray"); }
	@Override public Array getArray(int parameterIndex) throws SQLException { throw unsupported("getArray"); }
	@Override public BigDecimal getBigDecimal(String parameterName) throws SQLException { throw unsupported("getBigDecimal"); }
	@Override public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException { throw unsupported("getBigDecimal"); }
	@Override public BigDecimal getBigDecimal(int parameterIndex) throws SQLException { return (BigDecimal) outValue(parameterIndex, 3); }
	@Override public Blob getBlob(String parameterName) throws SQLException { throw unsupported("getBlob"); }
	@Override public Blob getBlob(int parameterIndex) throws SQLException { throw unsupported("getBlob"); }
	@Override public boolean getBoolean(String parameterName) throws SQLException { throw unsupported("getBoolean"); }
	@Override public boolean getBoolean(int parameterIndex) throws SQLException { throw unsupported("getBoolean"); }
	@Override public byte getByte(String parameterName) throws SQLException { throw unsupported("getByte"); }
	@Override public byte getByte(int parameterIndex) throws SQLException { throw unsupported("getByte"); }
	@Override public byte[] getBytes(String parameterName) throws SQLException { throw unsupported("getBytes"); }
	@Override public byte[] getBytes(int parameterIndex) throws SQLException { throw unsupported("getBytes"); }
	@Override public Reader getCharacterStream(String parameterName) throws SQLException { throw unsupported("getCharacterStream"); }
	@Override public Reader getCharacterStream(int parameterIndex) throws SQLException { throw unsupported("getCharacterStream"); }
	@Override public Clob getClob(String parameterName) throws SQLException { throw unsupported("getClob"); }
	@Override public Clob getClob(int parameterIndex) throws SQLException { throw unsupported("getClob"); }
	@Override public Date getDate(String parameterName, Calendar calendar) throws SQLException { throw unsupported("getDate"); }
	@Override public Date getDate(String parameterName) throws SQLException { throw unsupported("getDate"); }
	@Override public Date getDate(int parameterIndex, Calendar calendar) throws SQLException { throw unsupported("getDate"); }
	@Override public Date getDate(int parameterIndex) throws SQLException { throw unsupported("getDate"); }
	@Override public double getDouble(String parameterName) throws SQLException { throw unsupported("getDouble"); }
	@Override public double getDouble(int parameterIndex) throws SQLException { Object v = outValue(parameterIndex, 8); return v == null ? 0 : (Double) v; }
	@Override public float getFloat(String parameterName) throws SQLException { throw unsupported("getFloat"); }
	@Override public float getFloat(int parameterIndex) throws SQLException { throw unsupported("getFloat"); }
	@Override public int getInt(String parameterName) throws SQLException { throw unsupported("getInt"); }
	@Override public int getInt(int parameterIndex) throws SQLException { Object v = outValue(parameterIndex, 4); return v == null ? 0 : (Integer) v; }
	@Override public long getLong(String parameterName) throws SQLException { throw unsupported("getLong"); }
	@Override public long getLong(int parameterIndex) throws SQLException { Object v = outValue(parameterIndex, -5); return v == null ? 0 : (Long) v; }
	@Override public Reader getNCharacterStream(String parameterName) throws SQLException { throw unsupported("getNCharacterStream"); }
	@Override public Reader getNCharacterStream(int parameterIndex) throws SQLException { throw unsupported("getNCharacterStream"); }
	@Override public NClob getNClob(String parameterName) throws SQLException { throw unsupported("getNClob"); }
	@Override public NClob getNClob(int parameterIndex) throws SQLException { throw unsupported("getNClob"); }
	@Override public String getNString(String parameterName) throws SQLException { throw unsupported("getNString"); }
	@Override public String getNString(int parameterIndex) throws SQLException { throw unsupported("getNString"); }
	@Override public <T> T getObject(String parameterName, Class<T> type) throws SQLException { throw unsupported("getObject"); }
	@Override public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException { throw unsupported("getObject"); }
	@Override public Object getObject(String parameterName) throws SQLException { throw unsupported("getObject"); }
	@Override public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { throw unsupported("getObject"); }
	@Override public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException { throw unsupported("getObject"); }
	@Override public Object getObject(int parameterIndex) throws SQLException { return outValue(parameterIndex, outTypes.getOrDefault(parameterIndex, 0)); }
	@Override public Ref getRef(String parameterName) throws SQLException { throw unsupported("getRef"); }
	@Override public Ref getRef(int parameterIndex) throws SQLException { throw unsupported("getRef"); }
	@Override public RowId getRowId(String parameterName) throws SQLException { throw unsupported("getRowId"); }
	@Override public RowId getRowId(int parameterIndex) throws SQLException { throw unsupported("getRowId"); }
	@Override public SQLXML getSQLXML(String parameterName) throws SQLException { throw unsupported("getSQLXML"); }
	@Override public SQLXML getSQLXML(int parameterIndex) throws SQLException { throw unsupported("getSQLXML"); }
	@Override public short getShort(String parameterName) throws SQLException { throw unsupported("getShort"); }
	@Override public short getShort(int parameterIndex) throws SQLException { throw unsupported("getShort"); }
	@Override public String getString(String parameterName) throws SQLException { throw unsupported("getString"); }
	@Override public String getString(int parameterIndex) throws SQLException { return (String) outValue(parameterIndex, 12); }
	@Override public Time getTime(String parameterName, Calendar calendar) throws SQLException { throw unsupported("getTime"); }
	@Override public Time getTime(String parameterName) throws SQLException { throw unsupported("getTime"); }
	@Override public Time getTime(int parameterIndex, Calendar calendar) throws SQLException { throw unsupported("getTime"); }
	@Override public Time getTime(int parameterIndex) throws SQLException { throw unsupported("getTime"); }
	@Override public Timestamp getTimestamp(String parameterName, Calendar calendar) throws SQLException { throw unsupported("getTimestamp"); }
	@Override public Timestamp getTimestamp(String parameterName) throws SQLException { throw unsupported("getTimestamp"); }
	@Override public Timestamp getTimestamp(int parameterIndex, Calendar calendar) throws SQLException { throw unsupported("getTimestamp"); }
	@Override public Timestamp getTimestamp(int parameterIndex) throws SQLException { return (Timestamp) outValue(parameterIndex, 93); }
	@Override public java.net.URL getURL(String parameterName) throws SQLException { throw unsupported("getURL"); }
	@Override public java.net.URL getURL(int parameterIndex) throws SQLException { throw unsupported("getURL"); }
	@Override public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { throw unsupported("registerOutParameter"); }
	@Override public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { throw unsupported("registerOutParameter"); }
	@Override public void registerOutParameter(String parameterName, int sqlType) throws SQLException { throw unsupported("registerOutParameter"); }
	@Override public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setAsciiStream(String parameterName, InputStream x) throws SQLException { throw unsupported("setAsciiStream"); }
	@Override public void setBigDecimal(String parameterName, BigDecimal bigDecimal) throws SQLException { throw unsupported("setBigDecimal"); }
	@Override public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException { throw unsupported("setBinaryStream"); }
	@Override public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { throw unsupported("setBinaryStream"); }
	@Override public void setBinaryStream(String parameterName, InputStream x) throws SQLException { throw unsupported("setBinaryStream"); }
	@Override public void setBlob(String parameterName, InputStream x, long length) throws SQLException { throw unsupported("setBlob"); }
	@Override public void setBlob(String parameterName, InputStream x) throws SQLException { throw unsupported("setBlob"); }
	@Override public void setBlob(String parameterName, Blob blob) throws SQLException { throw unsupported("setBlob"); }
	@Override public void setBoolean(String parameterName, boolean value) throws SQLException { throw unsupported("setBoolean"); }
	@Override public void setByte(String parameterName, byte value) throws SQLException { throw unsupported("setByte"); }
	@Override public void setBytes(String parameterName, byte[] bytes) throws SQLException { throw unsupported("setBytes"); }
	@Override public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException { throw unsupported("setCharacterStream"); }
	@Override public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException { throw unsupported("setCharacterStream"); }
	@Override public void setCharacterStream(String parameterName, Reader reader) throws SQLException { throw unsupported("setCharacterStream"); }
	@Override public void setClob(String parameterName, Reader reader, long length) throws SQLException { throw unsupported("setClob"); }
	@Override public void setClob(String parameterName, Reader reader) throws SQLException { throw unsupported("setClob"); }
	@Override public void setClob(String parameterName, Clob clob) throws SQLException { throw unsupported("setClob"); }
	@Override public void setDate(String parameterName, Date date, Calendar calendar) throws SQLException { throw unsupported("setDate"); }
	@Override public void setDate(String parameterName, Date date) throws SQLException { throw unsupported("setDate"); }
	@Override public void setDouble(String parameterName, double value) throws SQLException { throw unsupported("setDouble"); }
	@Override public void setFloat(String parameterName, float value) throws SQLException { throw unsupported("setFloat"); }
	@Override public void setInt(String parameterName, int value) throws SQLException { throw unsupported("setInt"); }
	@Override public void setLong(String parameterName, long value) throws SQLException { throw unsupported("setLong"); }
	@Override public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException { throw unsupported("setNCharacterStream"); }
	@Override public void setNCharacterStream(String parameterName, Reader reader) throws SQLException { throw unsupported("setNCharacterStream"); }
	@Override public void setNClob(String parameterName, Reader reader, long length) throws SQLException { throw unsupported("setNClob"); }
	@Override public void setNClob(String parameterName, Reader reader) throws SQLException { throw unsupported("setNClob"); }
	@Override public void setNClob(String parameterName, NClob nClob) throws SQLException { throw unsupported("setNClob"); }
	@Override public void setNString(String parameterName, String string) throws SQLException { throw unsupported("setNString"); }
	@Override public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { throw unsupported("setNull"); }
	@Override public void setNull(String parameterName, int sqlType) throws SQLException { throw unsupported("setNull"); }
	@Override public void setObject(String parameterName, Object object, int targetSqlType, int scaleOrLength) throws SQLException { throw unsupported("setObject"); }
	@Override public void setObject(String parameterName, Object object, int targetSqlType) throws SQLException { throw unsupported("setObject"); }
	@Override public void setObject(String parameterName, Object object) throws SQLException { throw unsupported("setObject"); }
	@Override public void setRowId(String parameterName, RowId rowId) throws SQLException { throw unsupported("setRowId"); }
	@Override public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException { throw unsupported("setSQLXML"); }
	@Override public void setShort(String parameterName, short value) throws SQLException { throw unsupported("setShort"); }
	@Override public void setString(String parameterName, String string) throws SQLException { throw unsupported("setString"); }
	@Override public void setTime(String parameterName, Time time, Calendar calendar) throws SQLException { throw unsupported("setTime"); }
	@Override public void setTime(String parameterName, Time time) throws SQLException { throw unsupported("setTime"); }
	@Override public void setTimestamp(String parameterName, Timestamp timestamp, Calendar calendar) throws SQLException { throw unsupported("setTimestamp"); }
	@Override public void setTimestamp(String parameterName, Timestamp timestamp) throws SQLException { throw unsupported("setTimestamp"); }
	@Override public void setURL(String parameterName, java.net.URL x) throws SQLException { throw unsupported("setURL"); }
	@Override public boolean wasNull() throws SQLException { checkOpen(); return lastNull; }
}
