package PritaVex;

/** The parts of a date and time a value can be truncated to. */
public enum DatePart {
	NONE, FIRST_YEAR_OF_THE_CENTURY, YEAR, QUARTER, MONTH, WEEK, WEEKDAY_OF_THE_YEAR, WEEKDAY_OF_THE_MONTH, DAY,
	FIRST_DAY_OF_WEEK, HOUR, MINUTE, SECOND, MILLISECOND
}
