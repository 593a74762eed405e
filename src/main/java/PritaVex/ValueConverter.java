package PritaVex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Converts a value read from a result to the Java type of a java.sql.Types code, as a JDBC getter
 * returns it: numbers are narrowed, text is parsed, dates and times become java.sql.Date, Time or
 * Timestamp, LOBs are read whole when text or bytes are asked for.
 */
public class ValueConverter {

	/**
	 * @param scale the scale a DECIMAL value is set to when it is above 0
	 * @param format not used: values are formatted the way their toString and the JDBC escapes write them
	 */
	public Object convert(Object value, int sqlType, int scale, String format) throws SQLException {
		if (value == null)
			return null;
		try {
			switch (sqlType) {
				case 1: case 12: case -1: case -9: case -15: case -16: case -8:
					return toText(value);
				case -7: case 16:
					if (value instanceof Boolean)
						return value;
					if (value instanceof Number)
						return Boolean.valueOf(((Number) value).doubleValue() != 0);
					String b = toText(value).trim();
					return Boolean.valueOf("1".equals(b) || "true".equalsIgnoreCase(b) || "y".equalsIgnoreCase(b) || "yes".equalsIgnoreCase(b));
				case -6:
					return Byte.valueOf(toNumber(value).byteValue());
				case 5:
					return Short.valueOf(toNumber(value).shortValue());
				case 4:
					return Integer.valueOf(toNumber(value).intValue());
				case -5:
					return Long.valueOf(toNumber(value).longValue());
				case 6: case 7:
					return Float.valueOf(toNumber(value).floatValue());
				case 8:
					return Double.valueOf(toNumber(value).doubleValue());
				case 2: case 3:
					BigDecimal d = toDecimal(value);
					return scale > 0 ? d.setScale(scale, RoundingMode.HALF_UP) : d;
				case 91:
					return new java.sql.Date(toTimestamp(value).getTime());
				case 92:
					return new java.sql.Time(toTimestamp(value).getTime());
				case 93:
					return toTimestamp(value);
				case -2: case -3: case -4: case 2004:
					return toBytes(value);
				default:
					return value;
			}
		} catch (NumberFormatException | ClassCastException | java.time.DateTimeException e) {
			throw new SQLException("Cannot convert the value '" + value + "' to the type " + sqlType + ".", "22018", e);
		}
	}

	/** The text of a value: a CLOB read whole, a date as a JDBC timestamp, a number in plain notation. */
	public static String toText(Object value) throws SQLException {
		if (value instanceof String)
			return (String) value;
		if (value instanceof Clob)
			return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		if (value instanceof byte[])
			return new String((byte[]) value, StandardCharsets.UTF_8);
		return value.toString();
	}

	private static Number toNumber(Object value) throws SQLException {
		if (value instanceof Number)
			return (Number) value;
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		return toDecimal(value);
	}

	static BigDecimal toDecimal(Object value) throws SQLException {
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		if (value instanceof Double || value instanceof Float)
			return BigDecimal.valueOf(((Number) value).doubleValue());
		if (value instanceof Number)
			return BigDecimal.valueOf(((Number) value).longValue());
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
		return new BigDecimal(toText(value).trim());
	}

	private static Timestamp toTimestamp(Object value) throws SQLException {
		if (value instanceof Timestamp)
			return (Timestamp) value;
		if (value instanceof DateTimeValue)
			return ((DateTimeValue) value).toTimestamp();
		if (value instanceof java.util.Date)
			return new Timestamp(((java.util.Date) value).getTime());
		if (value instanceof LocalDateTime)
			return Timestamp.valueOf((LocalDateTime) value);
		if (value instanceof LocalDate)
			return Timestamp.valueOf(((LocalDate) value).atStartOfDay());
		String s = toText(value).trim();
		if (s.length() <= 10 && s.indexOf('-') > 0)
			return Timestamp.valueOf(LocalDate.parse(s).atStartOfDay());
		if (s.length() <= 8 && s.indexOf(':') > 0)
			return Timestamp.valueOf(LocalTime.parse(s).atDate(LocalDate.of(1970, 1, 1)));
		try {
			return Timestamp.valueOf(s.replace('T', ' '));
		} catch (IllegalArgumentException e) {
			throw new SQLException("Cannot convert the value '" + s + "' to a timestamp.", "22007", e);
		}
	}

	private static byte[] toBytes(Object value) throws SQLException {
		if (value instanceof byte[])
			return (byte[]) value;
		if (value instanceof Blob)
			return ((Blob) value).getBytes(1, (int) ((Blob) value).length());
		return toText(value).getBytes(StandardCharsets.UTF_8);
	}

	/** The characters of a value as a stream. */
	public static Reader toReader(Object value) throws SQLException {
		if (value == null)
			return null;
		if (value instanceof Clob)
			return ((Clob) value).getCharacterStream();
		return new StringReader(toText(value));
	}

	/** The bytes of a value as a stream. */
	public static InputStream toStream(Object value) throws SQLException {
		if (value == null)
			return null;
		if (value instanceof Blob)
			return ((Blob) value).getBinaryStream();
		return new ByteArrayInputStream(toBytes(value));
	}
}
