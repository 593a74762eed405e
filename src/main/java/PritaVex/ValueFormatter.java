package PritaVex;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

/**
 * Turns the text of a fetched value into the Java value of a java.sql.Types code, and a bound value into
 * the text sent to the server. Dates and times are read and written with the patterns set (the first one
 * is used for writing); a lenient formatter also reads ISO dates and timestamps.
 */
public class ValueFormatter {
	private boolean lenient = true;
	private DateTimeFormatter[] patterns = { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") };

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void setPatterns(String[] patterns) {
		this.patterns = new DateTimeFormatter[patterns.length];
		for (int i = 0; i < patterns.length; i++)
			this.patterns[i] = DateTimeFormatter.ofPattern(patterns[i].replace("yyyy", "uuuu")).withResolverStyle(ResolverStyle.STRICT);
	}

	/** The value of text as the Java type of javaType; date and time types give a DateTimeValue. */
	public Object convert(String text, int javaType, int maxSize) throws FormatException {
		try {
			switch (javaType) {
				case -7:
				case 16:
					return Boolean.valueOf("1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim()));
				case -6:
					return Byte.valueOf(new BigDecimal(text.trim()).byteValue());
				case 5:
					return Short.valueOf(new BigDecimal(text.trim()).shortValue());
				case 4:
					return Integer.valueOf(new BigDecimal(text.trim()).intValue());
				case -5:
					return Long.valueOf(new BigDecimal(text.trim()).longValue());
				case 6:
				case 7:
					return Float.valueOf(text.trim());
				case 8:
					return Double.valueOf(text.trim());
				case 2:
				case 3:
					return new BigDecimal(text.trim());
				case 91:
				case 92:
				case 93:
					return parseDateTime(text);
				default:
					return text;
			}
		} catch (NumberFormatException e) {
			throw new FormatException("ValueFormatter", StringUtils.format("Cannot convert the value '{0}' to the type {1}.", text, String.valueOf(javaType)));
		}
	}

	/** A date and time read to the millisecond. */
	public DateTimeValue parseMillis(String text) throws FormatException {
		DateTimeValue value = parseDateTime(text);
		return new DateTimeValue(value.toLocalDateTime().truncatedTo(ChronoUnit.MILLIS), value.getOffsetSeconds());
	}

	public Timestamp toTimestamp(DateTimeValue value) {
		return value == null ? null : value.toTimestamp();
	}

	/** The text a value is sent as. */
	public String format(Object value) {
		if (value == null)
			return null;
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? "1" : "0";
		if (value instanceof java.util.Date)
			value = new DateTimeValue((java.util.Date) value);
		if (value instanceof DateTimeValue)
			return patterns[0].format(((DateTimeValue) value).toLocalDateTime());
		if (value instanceof LocalDateTime)
			return patterns[0].format((LocalDateTime) value);
		return value.toString();
	}

	private DateTimeValue parseDateTime(String text) throws FormatException {
		String s = text.trim();
		for (DateTimeFormatter pattern : patterns) {
			try {
				return at(LocalDateTime.parse(s, pattern));
			} catch (DateTimeParseException e) {
				// try the next pattern
			}
		}
		if (lenient) {
			try {
				return s.length() <= 10 ? at(LocalDate.parse(s).atStartOfDay()) : at(Timestamp.valueOf(s.replace('T', ' ')).toLocalDateTime());
			} catch (RuntimeException e) {
				// reported below
			}
		}
		throw new FormatException("ValueFormatter", StringUtils.format("The value '{0}' is not a valid date or time.", text));
	}

	private static DateTimeValue at(LocalDateTime value) {
		return new DateTimeValue(value, java.util.TimeZone.getDefault().getRawOffset() / 1000);
	}
}
