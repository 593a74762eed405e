/*
 * Maps SQL date part names to `DatePartInfo` records. Each record holds a quoted unit name, a base
 * unit (month or day), multiplier and divisor text fragments relating the unit to that base, and a
 * format code. The static block fills two tables once. `normalizeFormat` turns short aliases into
 * base unit names, and `getDatePartInfo` looks up a part ignoring case and builds a fallback
 * record for unknown parts.
 */
package PritaVex;

import java.util.Hashtable;

class SqlDatePartMapper {
	private static Hashtable<String,String> formatAliases;
	private static Hashtable<String,DatePartInfo> datePartInfos;
	
	static {
		formatAliases = new Hashtable<String,String>();
		
		// Alias keys are exact and lowercase, and `normalizeFormat` does not change case, so
		// "YYYY" stays unmapped. Note that "y" maps to day.
		formatAliases.put("yyyy", "year");
		formatAliases.put("yy", "year");
		formatAliases.put("mm", "month");
		formatAliases.put("dy", "day");
		formatAliases.put("y", "day");
		formatAliases.put("wi", "week");
		formatAliases.put("wk", "week");
		formatAliases.put("hh", "hour");
		formatAliases.put("mi", "minute");
		formatAliases.put("n","minute");
		formatAliases.put("ss", "second");
		formatAliases.put("s", "second");
		formatAliases.put("ms", "millisecond");
		
		datePartInfos = new Hashtable<String,DatePartInfo>();
		
		// Read as arithmetic, "*12" turns 2 years into 24 months and "/12" turns 24 months back
		// into 2 years. Sub-day units use only a multiplier, so "/24" makes 6 hours 0.25 day.
		datePartInfos.put("year", new DatePartInfo("'year'", "month", "*12", "/12", "YEAR"));
		datePartInfos.put("quarter", new DatePartInfo("'quarter'", "month", "*3", "/3", "Q"));
		datePartInfos.put("month", new DatePartInfo("'month'", "month", "", "", "MM"));
		datePartInfos.put("week", new DatePartInfo("'week'", "day", "*7", "/7", "WW"));
		datePartInfos.put("weekday", new DatePartInfo("'day'", "day", "", "", "DD"));
		datePartInfos.put("dayofyear", new DatePartInfo("'day'", "day", "", "", "DD"));
		datePartInfos.put("day", new DatePartInfo("'day'", "day", "", "", "DD"));
		datePartInfos.put("hour", new DatePartInfo("'hour'", "day", "/24", "", "HH"));
		datePartInfos.put("minute", new DatePartInfo("'minute'", "day", "/24/60", "", "MI"));
		datePartInfos.put("second", new DatePartInfo("'second'", "day", "/24/60/60", "", "SEC"));
		datePartInfos.put("millisecond", new DatePartInfo("'millisecond'", "day", "/24/60/60/1000", "", "SEC"));
		
		// The sql_tsi_ keys repeat the plain entries, with frac_second mapped to millisecond.
		datePartInfos.put("sql_tsi_year", new DatePartInfo("'year'", "month", "*12", "/12", "YEAR"));
		datePartInfos.put("sql_tsi_quarter", new DatePartInfo("'quarter'", "month", "*3", "/3", "Q"));
		datePartInfos.put("sql_tsi_month", new DatePartInfo("'month'", "month", "", "", "MM"));
		datePartInfos.put("sql_tsi_week", new DatePartInfo("'week'", "day", "*7", "/7", "WW"));
		datePartInfos.put("sql_tsi_day", new DatePartInfo("'day'", "day", "", "", "DD"));
		datePartInfos.put("sql_tsi_hour", new DatePartInfo("'hour'", "day", "/24", "", "HH"));
		datePartInfos.put("sql_tsi_minute", new DatePartInfo("'minute'", "day", "/24/60", "", "MI"));
		datePartInfos.put("sql_tsi_second", new DatePartInfo("'second'", "day", "/24/60/60", "", "SEC"));
		datePartInfos.put("sql_tsi_frac_second", new DatePartInfo("'millisecond'", "day", "/24/60/60/1000", "", "SEC"));
	}

	/**
	 * Normalizes extended formats to basic ones.
	 */
	public static String normalizeFormat(String format) {
		// Unknown formats come back unchanged. A null format throws, since `Hashtable` rejects
		// null keys.
		return formatAliases.containsKey(format) ? formatAliases.get(format) : format;
	}
	
	public static DatePartInfo getDatePartInfo(String format) {
		DatePartInfo result;
		
		// A miss keeps the format as the name and strips single quotes for the base unit, which
		// the constructor then normalizes. For example, "'mm'" gets base unit "month" and empty
		// fragments and format code.
		return (result = datePartInfos.get(format.toLowerCase())) != null ? result : 
				new DatePartInfo(format, format.replace("'", ""), "", "", "");
	}
	
	static class DatePartInfo {
		private String name;
		private String baseUnit;
		private String multiplier;
		private String divisor;
		private String formatCode;

		public DatePartInfo(String name, String baseUnit, String multiplier, String divisor, String formatCode) {
			this.name = name;
			// Passing the base unit through the alias table means a fallback built from an alias
			// still gets a base unit name; "month" and "day" pass through unchanged.
			this.baseUnit = normalizeFormat(baseUnit);
			this.multiplier = multiplier;
			this.divisor = divisor;
			this.formatCode = formatCode;
		}
		
		public String getName() {
			return name;
		}
		
		public String getBaseUnit() {
			return baseUnit;
		}
		
		public String getMultiplier() {
			return multiplier;
		}
		
		public String getDivisor() {
			return divisor;
		}
		
		public String getFormatCode() {
			return formatCode;
		}
	}
}
