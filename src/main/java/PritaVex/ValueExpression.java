package PritaVex;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A literal value: its type and its text (null for NULL). */
public class ValueExpression implements Copyable {
	private static final ValueExpression NULL = new ValueExpression(ValueType.NULL, null);
	private static final ValueExpression ZERO = new ValueExpression(ValueType.NUMBER, "0");
	private static final ValueExpression ONE = new ValueExpression(ValueType.NUMBER, "1");
	private final ValueType type;
	private final String literal;

	public ValueExpression(ValueType type, String literal) {
		this.type = literal == null ? ValueType.NULL : type;
		this.literal = literal;
	}

	public static ValueExpression nullColumn() {
		return NULL;
	}

	public static ValueExpression zeroColumn() {
		return ZERO;
	}

	public static ValueExpression oneColumn() {
		return ONE;
	}

	public boolean isNull() {
		return literal == null;
	}

	public ValueType getValueType() {
		return type;
	}

	/** The text of the value as written. */
	public String getRawValue() {
		return literal;
	}

	/** The java.sql.Types code of the value. */
	public int getSqlType() {
		switch (type) {
			case STRING: return 12;
			case NUMBER: return literal.matches("-?\\d{1,18}") ? -5 : 2;
			case DATE: return 91;
			case TIME: return 92;
			case TIMESTAMP: return 93;
			case BOOLEAN: return 16;
			default: return 0;
		}
	}

	/** The value as a Java object: String, Long, BigDecimal, Double, java.sql date/time or Boolean. */
	public Object getObject() {
		switch (type) {
			case NUMBER:
				if (getSqlType() == -5)
					return Long.valueOf(literal);
				return literal.matches(".*[eE].*") ? (Object) Double.valueOf(literal) : new BigDecimal(literal);
			case DATE: return java.sql.Date.valueOf(literal.trim());
			case TIME: return java.sql.Time.valueOf(literal.trim());
			case TIMESTAMP: return java.sql.Timestamp.valueOf(literal.trim());
			case BOOLEAN: return Boolean.valueOf(literal);
			default: return literal;
		}
	}

	/** The value as a Java object, as getObject gives it. */
	public Object getValue() {
		return getObject();
	}

	/** The text of the value, or def when it is NULL. */
	public String getString(String def) {
		return literal == null ? def : literal;
	}

	public int getInt() {
		Object o = getObject();
		return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(literal.trim());
	}

	public String format(String pattern) {
		return formatLocalized(pattern, Locale.getDefault());
	}

	/** The value formatted with a java.text pattern; an empty pattern gives the text as written. */
	public String formatLocalized(String pattern, Locale locale) {
		if (literal == null || pattern == null || pattern.length() == 0)
			return getString("");
		Object o = getObject();
		if (o instanceof Number)
			return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(o);
		if (o instanceof java.util.Date)
			return new SimpleDateFormat(pattern, locale).format(o);
		return literal;
	}

	@Override
	public Object clone() {
		return new ValueExpression(type, literal);
	}
}
