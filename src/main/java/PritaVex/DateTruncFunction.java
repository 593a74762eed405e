/*
 * Truncates a date to the start of a named unit. evaluate converts the first argument to a
 * DateTimeValue and upper-cases the optional unit text, using DD when the unit is absent. It maps
 * the unit through the static table to a DatePart and passes both to the static truncate method. A
 * unit missing from the table becomes DatePart.NONE, which truncate rejects with an error.
 */
package PritaVex;

import java.util.Hashtable;

/**
 * Implementation of the DATE_TRUNC function.
 */
public class DateTruncFunction extends SqlFunction {

	/**
	 * Maps upper-case unit codes to the DatePart handled by truncate. Several aliases share one
	 * part, so YYYY, YY and Y all truncate to January 1.
	 */
	private static final Hashtable<String, DatePart> TRUNC_UNITS = new Hashtable<String, DatePart>();
	static {
		TRUNC_UNITS.put("CC", DatePart.FIRST_YEAR_OF_THE_CENTURY);
		TRUNC_UNITS.put("SCC", DatePart.FIRST_YEAR_OF_THE_CENTURY);
		TRUNC_UNITS.put("SYYYY", DatePart.YEAR);
		TRUNC_UNITS.put("YYYY", DatePart.YEAR);
		TRUNC_UNITS.put("YEAR", DatePart.YEAR);
		TRUNC_UNITS.put("SYEAR", DatePart.YEAR);
		TRUNC_UNITS.put("YYY", DatePart.YEAR);
		TRUNC_UNITS.put("YY", DatePart.YEAR);
		TRUNC_UNITS.put("Y", DatePart.YEAR);
		TRUNC_UNITS.put("Q", DatePart.QUARTER);
		TRUNC_UNITS.put("MONTH", DatePart.MONTH);
		TRUNC_UNITS.put("MON", DatePart.MONTH);
		TRUNC_UNITS.put("MM", DatePart.MONTH);
		TRUNC_UNITS.put("RM", DatePart.MONTH);
		TRUNC_UNITS.put("WW", DatePart.WEEKDAY_OF_THE_YEAR);
		TRUNC_UNITS.put("W", DatePart.WEEKDAY_OF_THE_MONTH);
		TRUNC_UNITS.put("DDD", DatePart.DAY);
		TRUNC_UNITS.put("DD", DatePart.DAY);
		TRUNC_UNITS.put("J", DatePart.DAY);
		TRUNC_UNITS.put("DAY", DatePart.FIRST_DAY_OF_WEEK);
		TRUNC_UNITS.put("DY", DatePart.FIRST_DAY_OF_WEEK);
		TRUNC_UNITS.put("D", DatePart.FIRST_DAY_OF_WEEK);
		TRUNC_UNITS.put("HH", DatePart.HOUR);
		TRUNC_UNITS.put("HH12", DatePart.HOUR);
		TRUNC_UNITS.put("HH24", DatePart.HOUR);
		TRUNC_UNITS.put("MI", DatePart.MINUTE);
	}

	public DateTruncFunction() {
		super("DATE_TRUNC", 93, 1, 2);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] values)
			throws Exception {
		checkArguments(values);

		// get date
		Object value = values[0];
		if (isNull(value))
			return null;
		DateTimeValue date = toDateTime(context, value, null);

		// read date unit (day is default)
		String unit;
		if (values.length > 1) {
			// Upper-casing lets a lower-case unit such as mm match the table key MM.
			unit = converter.toText(values[1], "").toUpperCase();
		} else {
			unit = "DD";
		}

		// perform the truncation operation:
		DatePart aField = DatePart.NONE;
		// An unknown unit keeps NONE, which has no case in truncate, so it reaches the default
		// branch and throws.
		if (TRUNC_UNITS.containsKey(unit)) {
			aField = TRUNC_UNITS.get(unit);
		}
		return truncate(date, aField);
	}

	public static DateTimeValue truncate(DateTimeValue date, DatePart field)
			throws Exception {
		int year, month;
		switch (field) {
		case FIRST_YEAR_OF_THE_CENTURY:
			year = date.getYear();
			if (year > 99) {
				// For years above 99 the century starts at a year ending in 01. 1999 gives
				// (1998/100)*100+1 = 1901, 2000 also gives 1901, and 2001 gives 2001.
				year = ((year - 1) / 100) * 100 + 1;
			}
			return new DateTimeValue(year, 1, 1, 0, 0, 0);

		case YEAR:
			return new DateTimeValue(date.getYear(), 1, 1, 0, 0, 0);

		case QUARTER:
			month = date.getMonth();
			// Moves back to the first month of the quarter. Month 8 gives 8 - (7 % 3) = 7.
			month -= (month - 1) % 3;
			return new DateTimeValue(date.getYear(), month, 1, 0, 0, 0);

		case MONTH:
			return new DateTimeValue(date.getYear(), date.getMonth(), 1, 0, 0, 0);

		case WEEKDAY_OF_THE_YEAR: {
			DateTimeValue wanted = date.clone();
			// Steps back to the nearest day whose weekday equals that of January 1 of the same
			// year. If January 1 is weekday 3 and the date is weekday 1, it goes back (1-3+7)%7 =
			// 5 days. The +7 keeps the operand of the modulo non-negative.
			wanted.addDays(-((wanted.getDayOfWeek() - new DateTimeValue(wanted.getYear(), 1, 1, 0, 0, 0).getDayOfWeek() + 7) % 7));
			return new DateTimeValue(wanted.getYear(), wanted.getMonth(), wanted.getDay(), 0, 0, 0);
		}

		case WEEKDAY_OF_THE_MONTH: {
			DateTimeValue wanted = date.clone();
			// Same rule as the week of the year, but anchored on the first day of the date's
			// month.
			wanted.addDays(-((wanted.getDayOfWeek() - new DateTimeValue(wanted.getYear(), wanted.getMonth(), 1, 0, 0, 0).getDayOfWeek() + 7) % 7));
			return new DateTimeValue(wanted.getYear(), wanted.getMonth(), wanted.getDay(), 0, 0, 0);
		}

		case DAY: {
			return new DateTimeValue(date.getYear(), date.getMonth(), date.getDay(), 0, 0, 0);
		}

		case WEEK:
		case FIRST_DAY_OF_WEEK: {
			DateTimeValue wanted = date.clone();
			// Subtracting getDayOfWeek days lands on the day that DateTimeValue numbers 0 in its
			// week.
			wanted.addDays(-wanted.getDayOfWeek());
			return new DateTimeValue(wanted.getYear(), wanted.getMonth(), wanted.getDay(), 0, 0, 0);
		}

		case HOUR:
			return new DateTimeValue(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), 0, 0);

		case MINUTE:
			return new DateTimeValue(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), 0);

		case SECOND:
			return new DateTimeValue(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), date.getSecond());

		case MILLISECOND:
			return new DateTimeValue(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), date.getSecond(), date.getMillisecond());

		default:
			break;
		}
		// Reached for NONE and for any DatePart without a case above.
		throw ErrorFactory.create("Function", //$NON-NLS-1$
				ErrorFactory.text("Invalid date-part string."), new Object[0]); //$NON-NLS-1$
	}

}
