package PritaVex;

/**
 * The rows a bulk copy writes, read from a cursor: each value as its column's type, a date and time as a
 * Timestamp made by the connection's data type mapper.
 */
public class BulkDataReader {
	private final Cursor cursor;
	private final ValueFormatter mapper;

	/** @param settings the target connection's settings; null for the default mapper */
	public BulkDataReader(Cursor cursor, ConnectionSettings settings) throws Exception {
		this.cursor = cursor;
		this.mapper = settings == null ? new ValueFormatter() : settings.getDataTypeMapperFactory().create();
	}

	public boolean read() throws Exception {
		return cursor.next();
	}

	public int getFieldCount() {
		return cursor.getColumnCount();
	}

	public Object getValue(int column) throws Exception {
		Object value = cursor.getValue(column);
		return value instanceof DateTimeValue ? mapper.toTimestamp((DateTimeValue) value) : value;
	}
}
