package PritaVex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

/**
 * The JDBC ResultSet over a Cursor: forward only and read only. Each getter reads the column's value
 * through valueAt (from 0) and converts it to the Java type it returns; next() reads through advance()
 * and stops after the statement's MaxRows rows.
 */
public class ResultSetWrapper implements ResultSet {
	private final Cursor cursor;
	private final ValueConverter converter = new ValueConverter();
	private DriverConnection connection;
	private Statement statement;
	private ColumnMeta[] columns;
	private int maxRows;
	private int row;
	private boolean afterLast;
	private boolean closed;
	private boolean lastNull;
	private int fetchSize;

	public ResultSetWrapper(Cursor cursor) {
		this.cursor = cursor;
	}

	/** Joins the result to the statement that made it; a maxRows above 0 limits the rows read. */
	void attach(DriverConnection connection, Statement statement, int maxRows) {
		this.connection = connection;
		this.statement = statement;
		this.maxRows = maxRows;
	}

	public Cursor getCursor() {
		return cursor;
	}

	/** Moves the cursor to its next row. */
	public boolean advance() throws Exception {
		return cursor.next();
	}

	/** The value of the column (from 0) of the current row, as the cursor reads it. */
	public Object valueAt(int index) throws Exception {
		return cursor.getValue(index);
	}

	public ColumnMeta[] getColumns() throws Exception {
		if (columns == null)
			columns = cursor.getColumns();
		return columns;
	}

	static SQLFeatureNotSupportedException unsupported(String method) {
		return DriverConnection.unsupported(method);
	}

	private void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The result set is closed.", "24000");
	}

	private ColumnMeta[] columns() throws SQLException {
		try {
			return getColumns();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	/** The value of the column (from 1) converted to the Java type of sqlType (0 keeps it as it is). */
	private Object value(int column, int sqlType) throws SQLException {
		return converter.convert(read(column, 0), sqlType, 0, null);
	}

	/** The value of the column (from 1): as it is read (javaType 0), or as the cursor reads it as javaType. */
	private Object read(int column, int javaType) throws SQLException {
		checkOpen();
		if (row == 0 || afterLast)
			throw new SQLException("The result set has no current row.", "24000");
		if (column < 1 || column > columns().length)
			throw new SQLException("Column index " + column + " is out of range.", "07009");
		Object value;
		try {
			value = javaType == 0 ? valueAt(column - 1) : cursor.getValue(column - 1, javaType);
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
		lastNull = value == null;
		return value;
	}

	@Override
	public boolean next() throws SQLException {
		checkOpen();
		if (afterLast || (maxRows > 0 && row >= maxRows)) {
			afterLast = true;
			return false;
		}
		try {
			if (advance()) {
				row++;
				return true;
			}
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
		afterLast = true;
		return false;
	}

	@Override
	public void close() throws SQLException {
		if (closed)
			return;
		closed = true;
		try {
			cursor.close();
		} catch (Exception e) {
			throw SqlErrors.toSqlException(e);
		}
	}

	@Override
	public boolean isClosed() throws SQLException { return closed; }
	@Override
	public boolean wasNull() throws SQLException { return lastNull; }

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		checkOpen();
		ColumnMeta[] cs = columns();
		for (int i = 0; i < cs.length; i++)
			if (StringUtils.equalsIgnoreCase(cs[i].getLabel(), columnLabel))
				return i + 1;
		for (int i = 0; i < cs.length; i++)
			if (StringUtils.equalsIgnoreCase(cs[i].getName(), columnLabel))
				return i + 1;
		throw new SQLException("The column '" + columnLabel + "' is not in the result.", "42S22");
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		checkOpen();
		if (connection != null)
			return connection.getFactory().createResultSetMetaData(connection, columns(), null);
		return new ResultSetMetaDataWrapper(new DriverResultSetMetaData(columns()));
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		Object value = value(columnIndex, 0);
		if (value instanceof DateTimeValue) {
			int type = columns()[columnIndex - 1].getJavaType();
			return converter.convert(value, type == 91 || type == 92 ? type : 93, 0, null);
		}
		return value;
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		if (type == java.time.LocalDate.class || type == java.time.LocalDateTime.class || type == java.time.LocalTime.class) {
			Timestamp t = getTimestamp(columnIndex);
			if (t == null)
				return null;
			Object local = type == java.time.LocalDateTime.class ? t.toLocalDateTime()
				: type == java.time.LocalDate.class ? t.toLocalDateTime().toLocalDate() : t.toLocalDateTime().toLocalTime();
			return type.cast(local);
		}
		int sqlType = type == String.class ? 12 : type == Integer.class ? 4 : type == Long.class ? -5 : type == Short.class ? 5
			: type == Byte.class ? -6 : type == Double.class ? 8 : type == Float.class ? 7 : type == BigDecimal.class ? 3
			: type == Boolean.class ? 16 : type == Date.class ? 91 : type == Time.class ? 92 : type == Timestamp.class ? 93
			: type == byte[].class ? -2 : 0;
		Object value = sqlType == 0 ? getObject(columnIndex) : value(columnIndex, sqlType);
		if (value != null && !type.isInstance(value))
			throw new SQLException("The value of column " + columnIndex + " is not a " + type.getName() + ".", "22018");
		return type.cast(value);
	}

	@Override
	public String getString(int columnIndex) throws SQLException { return (String) value(columnIndex, 12); }
	@Override
	public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 16);
		return v != null && ((Boolean) v).booleanValue();
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		Object v = value(columnIndex, -6);
		return v == null ? 0 : ((Byte) v).byteValue();
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 5);
		return v == null ? 0 : ((Short) v).shortValue();
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 4);
		return v == null ? 0 : ((Integer) v).intValue();
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		Object v = value(columnIndex, -5);
		return v == null ? 0 : ((Long) v).longValue();
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 7);
		return v == null ? 0 : ((Float) v).floatValue();
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 8);
		return v == null ? 0 : ((Double) v).doubleValue();
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return (BigDecimal) value(columnIndex, 3); }

	@Override
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		return (BigDecimal) converter.convert(value(columnIndex, 3), 3, scale, null);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException { return (byte[]) value(columnIndex, -2); }
	@Override
	public Date getDate(int columnIndex) throws SQLException { return (Date) value(columnIndex, 91); }
	@Override
	public Time getTime(int columnIndex) throws SQLException { return (Time) value(columnIndex, 92); }
	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException { return (Timestamp) value(columnIndex, 93); }
	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }
	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException { return ValueConverter.toReader(value(columnIndex, 0)); }
	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException { return getCharacterStream(columnIndex); }
	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException { return ValueConverter.toStream(value(columnIndex, 0)); }

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		String s = getString(columnIndex);
		return s == null ? null : new java.io.ByteArrayInputStream(s.getBytes(StandardCharsets.US_ASCII));
	}

	@Override
	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		String s = getString(columnIndex);
		return s == null ? null : new java.io.ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_16BE));
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 0);
		return v == null || v instanceof Clob ? (Clob) v : new SerialClob(ValueConverter.toText(v).toCharArray());
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		Object v = read(columnIndex, 2011);
		if (v != null && !(v instanceof NClob))
			throw new SQLException("The value of column " + columnIndex + " is not an NCLOB.", "22018");
		return (NClob) v;
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		Object v = value(columnIndex, 0);
		return v == null || v instanceof Blob ? (Blob) v : new SerialBlob((byte[]) converter.convert(v, -2, 0, null));
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
	@Override
	public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
	@Override
	public String getNString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
	@Override
	public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
	@Override
	public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
	@Override
	public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
	@Override
	public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
	@Override
	public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
	@Override
	public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
	@Override
	public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
	@Override
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
	@Override
	public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
	@Override
	public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
	@Override
	public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel)); }
	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel)); }
	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(findColumn(columnLabel)); }
	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(findColumn(columnLabel)); }
	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException { return getBinaryStream(findColumn(columnLabel)); }
	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException { return getAsciiStream(findColumn(columnLabel)); }
	@Override
	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(String columnLabel) throws SQLException { return getUnicodeStream(findColumn(columnLabel)); }
	@Override
	public Clob getClob(String columnLabel) throws SQLException { return getClob(findColumn(columnLabel)); }
	@Override
	public NClob getNClob(String columnLabel) throws SQLException { return getNClob(findColumn(columnLabel)); }
	@Override
	public Blob getBlob(String columnLabel) throws SQLException { return getBlob(findColumn(columnLabel)); }

	@Override
	public Statement getStatement() throws SQLException { return statement; }
	@Override
	public int getRow() throws SQLException { return afterLast ? 0 : row; }
	@Override
	public boolean isBeforeFirst() throws SQLException { return row == 0 && !afterLast; }
	@Override
	public boolean isAfterLast() throws SQLException { return afterLast && row > 0; }
	@Override
	public boolean isFirst() throws SQLException { return row == 1 && !afterLast; }
	@Override
	public int getType() throws SQLException { return TYPE_FORWARD_ONLY; }
	@Override
	public int getConcurrency() throws SQLException { return CONCUR_READ_ONLY; }
	@Override
	public int getHoldability() throws SQLException { return CLOSE_CURSORS_AT_COMMIT; }
	@Override
	public int getFetchDirection() throws SQLException { return FETCH_FORWARD; }

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		if (direction != FETCH_FORWARD)
			throw new SQLException("The result set is forward only.", "HY106");
	}

	@Override
	public int getFetchSize() throws SQLException { return fetchSize; }
	@Override
	public void setFetchSize(int rows) throws SQLException { fetchSize = rows; }
	@Override
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
	@Override
	public void clearWarnings() throws SQLException { }
	@Override
	public boolean rowUpdated() throws SQLException { return false; }
	@Override
	public boolean rowInserted() throws SQLException { return false; }
	@Override
	public boolean rowDeleted() throws SQLException { return false; }

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException { return ProxyWrapper.unwrap(iface, this, cursor); }

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return ProxyWrapper.isWrapperFor(iface, this, cursor); }

	// Scrolling, updates and the SQL types the driver does not read.
	@Override public boolean absolute(int columnIndex) throws SQLException { throw unsupported("absolute"); }
	@Override public void afterLast() throws SQLException { throw unsupported("afterLast"); }
	@Override public void beforeFirst() throws SQLException { throw unsupported("beforeFirst"); }
	@Override public void cancelRowUpdates() throws SQLException { throw unsupported("cancelRowUpdates"); }
	@Override public void deleteRow() throws SQLException { throw unsupported("deleteRow"); }
	@Override public boolean first() throws SQLException { throw unsupported("first"); }
	@Override public Array getArray(String columnLabel) throws SQLException { throw unsupported("getArray"); }
	@Override public Array getArray(int columnIndex) throws SQLException { throw unsupported("getArray"); }
	@Override public String getCursorName() throws SQLException { throw unsupported("getCursorName"); }
	@Override public Object getObject(String columnLabel, java.util.Map<String, Class<?>> map) throws SQLException { throw unsupported("getObject"); }
	@Override public Object getObject(int columnIndex, java.util.Map<String, Class<?>> map) throws SQLException { throw unsupported("getObject"); }
	@Override public Ref getRef(String columnLabel) throws SQLException { throw unsupported("getRef"); }
	@Override public Ref getRef(int columnIndex) throws SQLException { throw unsupported("getRef"); }
	@Override public RowId getRowId(String columnLabel) throws SQLException { throw unsupported("getRowId"); }
	@Override public RowId getRowId(int columnIndex) throws SQLException { throw unsupported("getRowId"); }
	@Override public SQLXML getSQLXML(String columnLabel) throws SQLException { throw unsupported("getSQLXML"); }
	@Override public SQLXML getSQLXML(int columnIndex) throws SQLException { throw unsupported("getSQLXML"); }
	@Override public java.net.URL getURL(String columnLabel) throws SQLException { throw unsupported("getURL"); }
	@Override public java.net.URL getURL(int columnIndex) throws SQLException { throw unsupported("getURL"); }
	@Override public void insertRow() throws SQLException { throw unsupported("insertRow"); }
	@Override public boolean isLast() throws SQLException { throw unsupported("isLast"); }
	@Override public boolean last() throws SQLException { throw unsupported("last"); }
	@Override public void moveToCurrentRow() throws SQLException { throw unsupported("moveToCurrentRow"); }
	@Override public void moveToInsertRow() throws SQLException { throw unsupported("moveToInsertRow"); }
	@Override public boolean previous() throws SQLException { throw unsupported("previous"); }
	@Override public void refreshRow() throws SQLException { throw unsupported("refreshRow"); }
	@Override public boolean relative(int columnIndex) throws SQLException { throw unsupported("relative"); }
	@Override public void updateArray(String columnLabel, Array array) throws SQLException { throw unsupported("updateArray"); }
	@Override public void updateArray(int columnIndex, Array array) throws SQLException { throw unsupported("updateArray"); }
	@Override public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, int length) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateAsciiStream(String columnLabel, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, int length) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateAsciiStream(int columnIndex, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateAsciiStream"); }
	@Override public void updateBigDecimal(String columnLabel, java.math.BigDecimal bigDecimal) throws SQLException { throw unsupported("updateBigDecimal"); }
	@Override public void updateBigDecimal(int columnIndex, java.math.BigDecimal bigDecimal) throws SQLException { throw unsupported("updateBigDecimal"); }
	@Override public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, int length) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBinaryStream(String columnLabel, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, int length) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBinaryStream(int columnIndex, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateBinaryStream"); }
	@Override public void updateBlob(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBlob(String columnLabel, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBlob(String columnLabel, Blob blob) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBlob(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBlob(int columnIndex, Blob blob) throws SQLException { throw unsupported("updateBlob"); }
	@Override public void updateBoolean(String columnLabel, boolean value) throws SQLException { throw unsupported("updateBoolean"); }
	@Override public void updateBoolean(int columnIndex, boolean value) throws SQLException { throw unsupported("updateBoolean"); }
	@Override public void updateByte(String columnLabel, byte value) throws SQLException { throw unsupported("updateByte"); }
	@Override public void updateByte(int columnIndex, byte value) throws SQLException { throw unsupported("updateByte"); }
	@Override public void updateBytes(String columnLabel, byte[] bytes) throws SQLException { throw unsupported("updateBytes"); }
	@Override public void updateBytes(int columnIndex, byte[] bytes) throws SQLException { throw unsupported("updateBytes"); }
	@Override public void updateCharacterStream(String columnLabel, java.io.Reader reader, int length) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateCharacterStream(int columnIndex, java.io.Reader reader, int length) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException { throw unsupported("updateCharacterStream"); }
	@Override public void updateClob(String columnLabel, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateClob(String columnLabel, java.io.Reader reader) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateClob(String columnLabel, Clob clob) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateClob(int columnIndex, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateClob(int columnIndex, java.io.Reader reader) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateClob(int columnIndex, Clob clob) throws SQLException { throw unsupported("updateClob"); }
	@Override public void updateDate(String columnLabel, Date date) throws SQLException { throw unsupported("updateDate"); }
	@Override public void updateDate(int columnIndex, Date date) throws SQLException { throw unsupported("updateDate"); }
	@Override public void updateDouble(String columnLabel, double value) throws SQLException { throw unsupported("updateDouble"); }
	@Override public void updateDouble(int columnIndex, double value) throws SQLException { throw unsupported("updateDouble"); }
	@Override public void updateFloat(String columnLabel, float value) throws SQLException { throw unsupported("updateFloat"); }
	@Override public void updateFloat(int columnIndex, float value) throws SQLException { throw unsupported("updateFloat"); }
	@Override public void updateInt(String columnLabel, int value) throws SQLException { throw unsupported("updateInt"); }
	@Override public void updateInt(int columnIndex, int value) throws SQLException { throw unsupported("updateInt"); }
	@Override public void updateLong(String columnLabel, long value) throws SQLException { throw unsupported("updateLong"); }
	@Override public void updateLong(int columnIndex, long value) throws SQLException { throw unsupported("updateLong"); }
	@Override public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateNCharacterStream"); }
	@Override public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException { throw unsupported("updateNCharacterStream"); }
	@Override public void updateNCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateNCharacterStream"); }
	@Override public void updateNCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException { throw unsupported("updateNCharacterStream"); }
	@Override public void updateNClob(String columnLabel, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNClob(String columnLabel, java.io.Reader reader) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNClob(String columnLabel, NClob nClob) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNClob(int columnIndex, java.io.Reader reader) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNClob(int columnIndex, NClob nClob) throws SQLException { throw unsupported("updateNClob"); }
	@Override public void updateNString(String columnLabel, String string) throws SQLException { throw unsupported("updateNString"); }
	@Override public void updateNString(int columnIndex, String string) throws SQLException { throw unsupported("updateNString"); }
	@Override public void updateNull(String columnLabel) throws SQLException { throw unsupported("updateNull"); }
	@Override public void updateNull(int columnIndex) throws SQLException { throw unsupported("updateNull"); }
	@Override public void updateObject(String columnLabel, Object object, int length) throws SQLException { throw unsupported("updateObject"); }
	@Override public void updateObject(String columnLabel, Object object) throws SQLException { throw unsupported("updateObject"); }
	@Override public void updateObject(int columnIndex, Object object, int length) throws SQLException { throw unsupported("updateObject"); }
	@Override public void updateObject(int columnIndex, Object object) throws SQLException { throw unsupported("updateObject"); }
	@Override public void updateRef(String columnLabel, Ref ref) throws SQLException { throw unsupported("updateRef"); }
	@Override public void updateRef(int columnIndex, Ref ref) throws SQLException { throw unsupported("updateRef"); }
	@Override public void updateRow() throws SQLException { throw unsupported("updateRow"); }
	@Override public void updateRowId(String columnLabel, RowId rowId) throws SQLException { throw unsupported("updateRowId"); }
	@Override public void updateRowId(int columnIndex, RowId rowId) throws SQLException { throw unsupported("updateRowId"); }
	@Override public void updateSQLXML(String columnLabel, SQLXML sQLXML) throws SQLException { throw unsupported("updateSQLXML"); }
	@Override public void updateSQLXML(int columnIndex, SQLXML sQLXML) throws SQLException { throw unsupported("updateSQLXML"); }
	@Override public void updateShort(String columnLabel, short value) throws SQLException { throw unsupported("updateShort"); }
	@Override public void updateShort(int columnIndex, short value) throws SQLException { throw unsupported("updateShort"); }
	@Override public void updateString(String columnLabel, String string) throws SQLException { throw unsupported("updateString"); }
	@Override public void updateString(int columnIndex, String string) throws SQLException { throw unsupported("updateString"); }
	@Override public void updateTime(String columnLabel, Time time) throws SQLException { throw unsupported("updateTime"); }
	@Override public void updateTime(int columnIndex, Time time) throws SQLException { throw unsupported("updateTime"); }
	@Override public void updateTimestamp(String columnLabel, Timestamp timestamp) throws SQLException { throw unsupported("updateTimestamp"); }
	@Override public void updateTimestamp(int columnIndex, Timestamp timestamp) throws SQLException { throw unsupported("updateTimestamp"); }
}
