package PritaVex;

import java.math.BigDecimal;

/** The sizes of the JDBC types, and the JDBC type of a Java value. */
public class TypeInfo {
	/**
	 * {precision, scale, display size} of a value of type: the sizes given, else the type's own (a DECIMAL has the
	 * connection's MaxPrecision, 38 by default). A signed number has a place for its sign in the display size.
	 */
	public static int[] defaultSizes(ConnectionProperties props, int type, Integer precision, Integer scale, Integer length, boolean signed) {
		int p = precision != null ? precision.intValue()
				: type == 2 || type == 3 ? StringUtils.toInt(props == null ? null : props.get("MaxPrecision"), 38) : JdbcTypeDefaults.defaultPrecision(type);
		int s = scale != null ? scale.intValue() : JdbcTypeDefaults.baseScale(type, type);
		int display;
		if (length != null)
			display = length.intValue();
		else if (type == 93)
			display = 19 + (s > 0 ? s + 1 : 0);
		else
			display = p + ((type == 2 || type == 3) && s > 0 ? 1 : 0) + (signed && isNumeric(type) ? 1 : 0);
		return new int[] { p, s, display };
	}

	static boolean isNumeric(int type) {
		return type == -6 || type == -5 || (type >= 2 && type <= 8);
	}

	/** The JDBC type of a value as TypeConverter gives it; -99 for NULL and values of other classes. */
	public static int typeOf(Object value) {
		if (value instanceof String)
			return 12;
		if (value instanceof Integer)
			return 4;
		if (value instanceof Long)
			return -5;
		if (value instanceof Short)
			return 5;
		if (value instanceof Byte)
			return -6;
		if (value instanceof BigDecimal)
			return 3;
		if (value instanceof Double)
			return 8;
		if (value instanceof Float)
			return 7;
		if (value instanceof Boolean)
			return 16;
		if (value instanceof java.sql.Date)
			return 91;
		if (value instanceof java.sql.Time)
			return 92;
		if (value instanceof DateTimeValue || value instanceof java.util.Date)
			return 93;
		if (value instanceof byte[])
			return -3;
		return -99;
	}
}
