package PritaVex;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time of day, to 100 nanoseconds, with the standard offset (in seconds, daylight saving not
 * counted) of the zone it was read in.
 */
public class DateTimeValue implements Cloneable {
	private static final LocalDateTime TICKS_ORIGIN = LocalDateTime.of(1, 1, 1, 0, 0);
	private LocalDateTime value;
	private int offsetSeconds;

	public DateTimeValue(LocalDateTime value, int offsetSeconds) {
		this.value = value.withNano(value.getNano() / 100 * 100);
		this.offsetSeconds = offsetSeconds;
	}

	/** The local time of date in the default zone. */
	public DateTimeValue(Date date) {
		this(LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()),
			TimeZone.getDefault().getRawOffset() / 1000);
		if (date instanceof java.sql.Timestamp)
			value = value.withNano(((java.sql.Timestamp) date).getNanos() / 100 * 100);
	}

	public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
		this(year, month, day, hour, minute, second, 0);
	}

	public DateTimeValue(int year, int month, int day, int hour, int minute, int second, int millisecond) {
		this(LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000),
			TimeZone.getDefault().getRawOffset() / 1000);
	}

	public int getYear() { return value.getYear(); }
	public int getMonth() { return value.getMonthValue(); }
	public int getDay() { return value.getDayOfMonth(); }
	public int getHour() { return value.getHour(); }
	public int getMinute() { return value.getMinute(); }
	public int getSecond() { return value.getSecond(); }
	public int getMillisecond() { return value.getNano() / 1000000; }
	public int getOffsetSeconds() { return offsetSeconds; }
	public LocalDateTime toLocalDateTime() { return value; }

	/** 0 for Sunday to 6 for Saturday. */
	public int getDayOfWeek() { return value.getDayOfWeek().getValue() % 7; }

	/** The count of 100-nanosecond intervals since 0001-01-01 00:00. */
	public long getTicks() {
		return ChronoUnit.SECONDS.between(TICKS_ORIGIN, value.withNano(0)) * 10000000L + value.getNano() / 100;
	}

	public void addDays(int days) { value = value.plusDays(days); }

	/** The value ticks (see getTicks) stand for, in the default zone when local, else at offset 0. */
	public static DateTimeValue of(long ticks, boolean local) {
		return new DateTimeValue(TICKS_ORIGIN.plusSeconds(ticks / 10000000L).plusNanos(ticks % 10000000L * 100),
			local ? TimeZone.getDefault().getRawOffset() / 1000 : 0);
	}

	/** Keeps the parts of the value a SQL type has: 1 the date (DATE), 2 the time of day on 1970-01-01 (TIME). */
	public void setPrecision(int precision) {
		if (precision == 1)
			value = value.truncatedTo(ChronoUnit.DAYS);
		else if (precision == 2)
			value = value.toLocalTime().atDate(java.time.LocalDate.of(1970, 1, 1));
	}

	/** The same local date and time as a java.sql.Timestamp in the default zone. */
	public java.sql.Timestamp toTimestamp() { return java.sql.Timestamp.valueOf(value); }

	@Override
	public DateTimeValue clone() {
		try {
			return (DateTimeValue) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() { return java.sql.Timestamp.valueOf(value).toString(); }

	/** The current date and time. */
	public static DateTimeValue getInstance() { return new DateTimeValue(new Date()); }

	/** The value written with a java.time pattern, or as by toString() when none is given. */
	public String format(String pattern) {
		return pattern == null || pattern.length() == 0 ? toString() : java.time.format.DateTimeFormatter.ofPattern(pattern).format(value);
	}
}
