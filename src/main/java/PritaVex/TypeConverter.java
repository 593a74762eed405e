package PritaVex;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.TimeZone;

/**
 * Converts values to the Java types of the JDBC types (TINYINT Byte, SMALLINT Short, INTEGER Integer, BIGINT Long,
 * DECIMAL BigDecimal, REAL Float, FLOAT and DOUBLE Double, the date and time types DateTimeValue). A value that does
 * not convert is an error, or the default when the converter is lenient.
 */
public class TypeConverter {
	private static final ValueFormatter PARSER = new ValueFormatter();
	private final boolean lenient;

	public TypeConverter(boolean lenient) {
		this.lenient = lenient;
	}

	private <T> T fail(Object value, String type, T def) throws Exception {
		if (lenient)
			return def;
		throw ErrorFactory.create(ErrorCode.SQL, "Cannot convert the value '{0}' to {1}.", value, type);
	}

	public double toDouble(Object value, double def) throws Exception {
		if (value == null)
			return def;
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return fail(value, "FLOAT", def);
		}
	}

	private BigDecimal toDecimal(Object value, BigDecimal def) throws Exception {
		if (value == null)
			return def;
		try {
			return ValueConverter.toDecimal(value);
		} catch (NumberFormatException e) {
			return fail(value, "DECIMAL", def);
		}
	}

	public int toInt(Object value, int def) throws Exception {
		BigDecimal d = toDecimal(value, null);
		return d == null ? def : d.intValue();
	}

	private long toLong(Object value) throws Exception {
		BigDecimal d = toDecimal(value, BigDecimal.ZERO);
		return d.longValue();
	}

	/** The text of a value (decimals without exponent), or def for NULL. */
	public String toText(Object value, String def) {
		if (value == null)
			return def;
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		if (value instanceof byte[])
			return StringUtils.fromBytes((byte[]) value, "UTF-8");
		return value.toString();
	}

	/** The text a value is compared by. */
	public Object convert(Object value) {
		return toText(value, null);
	}

	/** A number rounded to scale digits: an Integer or Long when scale is 0 or less, else a BigDecimal. */
	public Object toNumber(Double value, int scale) {
		if (value == null)
			return null;
		BigDecimal d = BigDecimal.valueOf(value.doubleValue()).setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
		if (scale > 0)
			return d;
		long l = d.longValue();
		return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
	}

	public boolean toBoolean(Object value, boolean def) throws Exception {
		if (value == null)
			return def;
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof Number)
			return ((Number) value).doubleValue() != 0;
		String s = value.toString().trim();
		if (s.equalsIgnoreCase("true") || s.equals("1"))
			return true;
		if (s.equalsIgnoreCase("false") || s.equals("0"))
			return false;
		return fail(value, "BOOLEAN", def);
	}

	public DateTimeValue toDateTime(Object value, DateTimeValue def) throws Exception {
		if (value == null)
			return def;
		if (value instanceof DateTimeValue)
			return (DateTimeValue) value;
		if (value instanceof java.util.Date)
			return new DateTimeValue((java.util.Date) value);
		if (value instanceof LocalDate)
			value = ((LocalDate) value).atStartOfDay();
		if (value instanceof LocalDateTime)
			return new DateTimeValue((LocalDateTime) value, TimeZone.getDefault().getRawOffset() / 1000);
		if (value instanceof String) {
			try {
				return (DateTimeValue) PARSER.convert((String) value, 93, 0);
			} catch (FormatException e) {
				// reported below
			}
		}
		return fail(value, "TIMESTAMP", def);
	}

	/**
	 * The value in the Java type of the JDBC type (-99 and other types: unchanged). A decimal is rounded to scale
	 * digits when scale is above 0; a date written as text uses format (a java.time pattern) when one is given.
	 */
	public Object convert(Object value, int type, int scale, String format) throws Exception {
		if (value == null)
			return null;
		switch (type) {
			case 1: case 12: case -1: case -9: case -15: case -16: case 2005: case 2011:
				return value instanceof DateTimeValue ? ((DateTimeValue) value).format(format) : toText(value, null);
			case -7: case 16:
				return Boolean.valueOf(toBoolean(value, false));
			case -6:
				return Byte.valueOf((byte) toLong(value));
			case 5:
				return Short.valueOf((short) toLong(value));
			case 4:
				return Integer.valueOf((int) toLong(value));
			case -5:
				return Long.valueOf(toLong(value));
			case 6: case 8:
				return Double.valueOf(toDouble(value, 0));
			case 7:
				return Float.valueOf((float) toDouble(value, 0));
			case 2: case 3:
				BigDecimal d = toDecimal(value, null);
				return d != null && scale > 0 ? d.setScale(scale, RoundingMode.HALF_UP) : d;
			case 91: case 92: case 93:
				return toDateTime(value, null);
			default:
				return value;
		}
	}
}
