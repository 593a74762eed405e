/*
 * Translates function calls from the query expression tree into Oracle SQL text. Four static
 * tables are filled once when the class loads. Two map an upper-case source name to a
 * FunctionRenderer that writes an Oracle expression into a StringBuilder. The other two map a name
 * to the Oracle function that simply replaces it. translateFunction and translateSqlFunction
 * search handlers and then otherHandlers, and translateRenamedFunction searches synonyms and then
 * otherSynonyms. Each returns null when no entry matches or a renderer rejects the argument count,
 * and a few renderers throw a query exception for date units they cannot express.
 */
package PritaVex;

import java.util.Hashtable;


 public class OracleFunctionTranslator
{
	/**
	 * Searched before otherHandlers, so a name present in both tables resolves to the entry here.
	 * Keys are upper case because translateFunction upper-cases the name before lookup.
	 */
	private static Hashtable<String, FunctionRenderer> handlers = new Hashtable<String, FunctionRenderer>();
	/**
	 * Source name to Oracle name, searched before otherSynonyms by translateRenamedFunction; the
	 * Oracle name is emitted as written here.
	 */
	private static Hashtable<String, String> synonyms = new Hashtable<String, String>();
	private static Hashtable<String, FunctionRenderer>  otherHandlers = new Hashtable<String, FunctionRenderer> ();
	private static Hashtable<String, String> otherSynonyms = new Hashtable<String, String>();
	
	/**
	 * LOG is registered in both handlers and synonyms. translateFunction renders it as a base-2
	 * LOG, while translateRenamedFunction renames it to LN, so the result depends on which entry
	 * point the caller uses.
	 */
	static
	{
		handlers.put("CAST", new CastFunction());
		handlers.put("CONTAINS", new ContainsFunction());
		handlers.put("STARTSWITH", new StartsWithFunction());
		handlers.put("ENDSWITH", new EndsWithFunction());
		handlers.put("LEFT", new LeftFunction());
		handlers.put("RIGHT", new RightFunction());
		handlers.put("LOCATE", new LocateFunction());
		handlers.put("SPLIT", new SplitFunction());
		handlers.put("STRTODATE", new StrToDateFunction());
		handlers.put("SPACE", new SpaceFunction());
		handlers.put("DATEPART", new DatePartFunction());
		handlers.put("DATE_TRUNC2", new DateTruncFunction());
		handlers.put("LOG", new LogFunction());
		handlers.put("MODULUS", new ModulusFunction());
		handlers.put("CONCAT", new ConcatFunction());
		handlers.put("DATEDIFF", new DateDiffFunction());
		handlers.put("DATEADD", new DateAddFunction());
		handlers.put("LOG10", new Log10Function());
		handlers.put("DEGREES", new DegreesFunction());
		handlers.put("RADIANS", new RadiansFunction());
		handlers.put("PI", new PiFunction());
		handlers.put("COT", new CotFunction());
		// Both names share one renderer, so they produce identical Oracle text.
		handlers.put("SYSUTCDATETIME", new UtcTimestampFunction());
		handlers.put("GETUTCDATE", new UtcTimestampFunction());
		
		synonyms.put("STDEV", "STDDEV");
		synonyms.put("STDEVP", "STDDEV_POP");
		synonyms.put("VAR", "VARIANCE");
		synonyms.put("VARP", "VAR_POP");
		synonyms.put("LEN", "LENGTH");
		synonyms.put("SUBSTRING", "SUBSTR");
		synonyms.put("LOG", "LN");
		// SQUARE is placed in handlers, not synonyms, so it is rendered as POWER(x,2) rather than
		// renamed.
		handlers.put("SQUARE", new SquareFunction());
		synonyms.put("CEILING", "CEIL");
		
		otherHandlers.put("INSERT", new InsertFunction());
		otherHandlers.put("POSITION", new LocateFunction());
		otherHandlers.put("REPEAT", new RepeatFunction());
		otherHandlers.put("RAND", new RandFunction());
		otherHandlers.put("CURDATE", new CurrentDateFunction());
		otherHandlers.put("CURRENT_DATE", new CurrentDateFunction());
		otherHandlers.put("CURRENT_TIMESTAMP", new CurrentTimestampFunction());
		otherHandlers.put("NOW", new CurrentTimestampFunction());
		otherHandlers.put("DAYNAME", new DayNameFunction());
		otherHandlers.put("MONTHNAME", new MonthNameFunction());
		otherHandlers.put("DAYOFMONTH", new DayOfMonthFunction());
		otherHandlers.put("DAYOFWEEK", new DayOfWeekFunction());
		otherHandlers.put("DAYOFYEAR", new DayOfYearFunction());
		otherHandlers.put("WEEK", new WeekFunction());
		otherHandlers.put("MONTH", new MonthFunction());
		otherHandlers.put("QUARTER", new QuarterFunction());
		otherHandlers.put("YEAR", new YearFunction());
		otherHandlers.put("HOUR", new HourFunction());
		otherHandlers.put("MINUTE", new MinuteFunction());
		otherHandlers.put("SECOND", new SecondFunction());
		otherHandlers.put("TIMESTAMPADD",new DateAddFunction());
		otherHandlers.put("TIMESTAMPDIFF",new DateDiffFunction());
		otherHandlers.put("DATABASE",new DatabaseFunction());
		otherHandlers.put("USER",new UserFunction());
		
		// COUNT is rendered rather than renamed so that a "*" argument can bypass expression
		// translation; see CountFunction.
		otherHandlers.put("COUNT", new CountFunction());
		
		otherSynonyms.put("CHAR","CHR");
		otherSynonyms.put("CHARACTER_LENGTH","LENGTH");
		otherSynonyms.put("CHAR_LENGTH","LENGTH");
		otherSynonyms.put("LCASE","LOWER");
		otherSynonyms.put("UCASE","UPPER");
		otherSynonyms.put("TRUNCATE","TRUNC");
		otherSynonyms.put("IFNULL","COALESCE");
	}

	/**
	 * Every translation builds a fresh context with useBaseObject false, so no translator state
	 * carries over between calls.
	 */
	private static ExpressionTranslator defaultContext() throws Exception {
		return createContext(false);
	}
	
	public static ExpressionTranslator createContext(boolean useBaseObject) throws Exception {
		return new OracleTranslationContext(useBaseObject);
	}

	/**
	 * Returns null for a null call, a null argument list, a name found in neither handler table,
	 * or a renderer that rejects the argument count, which lets the caller fall back to other
	 * handling. The lookup is case-insensitive, but the renderer receives the name as written. For
	 * example, LEFT(col,3) looks up "LEFT" and yields SUBSTR(col,1,3), with col in whatever form
	 * the context translates it to.
	 */
	public static String translateFunction(FunctionCallExpression fc) throws Exception
	{
		if(fc == null)
			return null;
		
		ObjectList<Expression> args = fc.getArgs();
		if(args == null)
			return null;

		// Upper-casing makes "left" and "Left" hit the same entry; the tables hold only upper-case
		// keys.
		FunctionRenderer fh = handlers.get(fc.getName().toUpperCase());
		if(fh == null)
			fh = otherHandlers.get(fc.getName().toUpperCase());
		if(fh == null)
			return null;
		
		// Renderers append to the builder they are given and return it, or null on a wrong
		// argument count. Null becomes a null String here.
		StringBuilder result = fh.translate(new StringBuilder(), defaultContext(), args, fc.getName());
		return result==null?null:result.toString();
	}
	
	/**
	 * Unlike translateFunction, the name is used exactly as its toString gives it, with no
	 * upper-casing, so it matches only when it already has the table's upper-case form.
	 */
	public static String translateSqlFunction(SqlFunctionExpression sqlfc) throws Exception {
		if ( null == sqlfc )
			return null;
		
		String name = sqlfc.getName().toString();
		FunctionRenderer fh = handlers.get(name);
		if ( null == fh )
			fh = otherHandlers.get(name);
		
		if ( null == fh )
			return null;
		
		// The list always has two entries, whatever the two getters return. Renderers that require
		// exactly two arguments (LEFT, RIGHT, LOCATE, MODULUS…) can succeed. Those that require
		// one or three return null, which surfaces as a null result.
		ObjectList<Expression> args = new ObjectList<Expression>();
		args.add(sqlfc.getFirstArgument());
		args.add(sqlfc.getSecondArgument());
		
		StringBuilder result = fh.translate(new StringBuilder(), defaultContext(), args, name);
		return result==null?null:result.toString();
	}
	
	/**
	 * Produces the Oracle name followed by the translated arguments in parentheses, separated by
	 * commas, e.g. LEN(x) becomes LENGTH(x) and IFNULL(a,b) becomes COALESCE(a,b). The argument
	 * list must be non-null here.
	 */
	public static String translateRenamedFunction(FunctionCallExpression fc) throws Exception
	{
		if(fc == null)
			return null;
		
		String oracleName = synonyms.get(fc.getName().toUpperCase());
		if ( null == oracleName )
			oracleName = otherSynonyms.get(fc.getName().toUpperCase());
		if ( null == oracleName )
			return null;
		
		// A context is created only when there are arguments. The loop body is its only user and
		// does not run for an empty list, so the null is never dereferenced, and a call without
		// arguments yields the Oracle name followed by "()".
		ExpressionTranslator genericExpressionTranslator = fc.getArgs().size()>0 ? defaultContext() : null;
		StringBuilder str = new StringBuilder(oracleName);
		
		str.append('(');
		
		// The flag puts a comma before every argument except the first.
		boolean addComma = false;
		for(Expression arg : fc.getArgs())
		{
			if(addComma)
				str.append(',');
			else
				addComma = true;
			
			str.append(genericExpressionTranslator.translate(arg));
		}
			
		str.append(')');
		return str.toString();
	}
	
	/**
	 * Oracle's DECODE treats two NULLs as a match, so DECODE(a,b,1,0) is 1 when a and b are equal
	 * or both NULL and 0 otherwise. DISTINCT_FROM compares that with 0 and NOT_DISTINCT_FROM with
	 * 1. With a and b both NULL, DECODE yields 1, so "IS DISTINCT FROM" renders as …=0 and is
	 * false. The operands are formatted through the visitor, not a translation context. Any other
	 * operator returns null.
	 */
	public static String translateDistinctFrom(BinaryExpression expr, SqlVisitor er) throws Exception
	{
		if ( null == expr )
			return null;
		
		if ( !expr.getOperator().equals(Operator.DISTINCT_FROM) && !expr.getOperator().equals(Operator.NOT_DISTINCT_FROM) )
			return null;

		return new StringBuilder().append("DECODE(").append(er.formatExpression(expr.getLeft())).append(",").append(er.formatExpression(expr.getRight())).append(",1,0)=").append((expr.getOperator().equals(Operator.DISTINCT_FROM))? "0" : "1").toString();
	}
	
	/**
	 * Accepts exactly one argument. A column reference named "*" is emitted literally instead of
	 * being translated, so COUNT(*) survives. The function name is emitted as the caller passed
	 * it, so its original case is preserved.
	 */
	static class CountFunction extends FunctionRenderer
	{
		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception 
		{
			if ( args.size() != 1 )
				return null;
			
			String arg0 = null;
			Expression expr = args.get(0);
			if ( (expr instanceof ColumnRef) && StringUtils.equal(((ColumnRef)expr).getName(), "*") )
				arg0 = "*";
			else
				arg0 = context.translate(args.get(0));
			
			input.append(name).append("(").append(arg0).append(")");
			return input;
		}
		
	}
	
	

	/**
	 * The subclasses below each pass one Oracle TO_CHAR format element to NumberFormatFunction.
	 * The default constructor wraps the text in TO_NUMBER so the date part comes back numeric.
	 */
	static class SecondFunction extends NumberFormatFunction
	{
		public SecondFunction()
		{
			super("SS");
		}
	}

	static class MinuteFunction extends NumberFormatFunction
	{
		public MinuteFunction()
		{
			super("MI");
		}
	}

	/**
	 * HH24 yields the hour on a 24-hour clock, 0 to 23, rather than the 12-hour HH.
	 */
	static class HourFunction extends NumberFormatFunction
	{
		public HourFunction()
		{
			super("HH24");
		}
	}

	static class YearFunction extends NumberFormatFunction
	{
		public YearFunction()
		{
			super("YYYY");
		}
	}

	/**
	 * Q gives the quarter digit 1 to 4, which TO_NUMBER turns into a number.
	 */
	static class QuarterFunction extends NumberFormatFunction
	{
		public QuarterFunction()
		{
			super("Q");
		}
	}

	static class MonthFunction extends NumberFormatFunction
	{
		public MonthFunction()
		{
			super("MM");
		}
	}

	/**
	 * IW is Oracle's ISO week-of-year element.
	 */
	static class WeekFunction extends NumberFormatFunction
	{
		public WeekFunction()
		{
			super("IW");
		}
	}

	static class DayOfYearFunction extends NumberFormatFunction
	{
		public DayOfYearFunction()
		{
			super("DDD");
		}
	}

	static class DayOfWeekFunction extends NumberFormatFunction
	{
		public DayOfWeekFunction()
		{
			super("D");
		}
	}

	static class DayOfMonthFunction extends NumberFormatFunction
	{
		public DayOfMonthFunction()
		{
			super("DD");
		}
	}

	/**
	 * Passing false keeps the TO_CHAR result as text. Oracle pads MONTH and DAY names with blanks
	 * to a common width, so the translate override wraps the output in TRIM, e.g.
	 * TRIM(TO_CHAR(d,'MONTH')).
	 */
	static class MonthNameFunction extends NumberFormatFunction
	{
		public MonthNameFunction()
		{
			super("MONTH", false);
		}

		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			// "TRIM(" must go into the builder before super appends the TO_CHAR call, and ")"
			// after it, so that the call sits inside the TRIM.
			return super.translate(input.append("TRIM("), context, args, name).append(")");
		}
	}

	/**
	 * Same TRIM wrapping as MonthNameFunction, using the DAY element for the weekday name.
	 */
	static class DayNameFunction extends NumberFormatFunction
	{
		public DayNameFunction()
		{
			super("DAY", false);
		}

		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			return super.translate(input.append("TRIM("), context, args, name).append(")");
		}
	}

	/**
	 * Renders a one-argument date-part function as TO_CHAR of the translated argument with a fixed
	 * format. With _toNumber set it also wraps the result in TO_NUMBER, so MONTH(d) becomes
	 * TO_NUMBER(TO_CHAR(d,'MM')), turning "03" into 3. Any argument count other than one returns
	 * null.
	 */
	static class NumberFormatFunction extends FunctionRenderer
	{
		private String _formatter;
		/**
		 * Both constructors assign this, so the initializer value only documents the default used
		 * by the one-argument constructor.
		 */
		private boolean _toNumber = true;

		protected NumberFormatFunction(String formatter, boolean toNumber)
		{
			_formatter = formatter;
			_toNumber = toNumber;
		}

		protected NumberFormatFunction(String formatter)
		{
			this(formatter, true);
		}

		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;
			
			String arg1 = context.translate(args.get(0));
			
			if(_toNumber)
				input.append("TO_NUMBER(TO_CHAR(").append(arg1).append(",'").append(_formatter).append("'))");
			else
				input.append("TO_CHAR(").append(arg1).append(",'").append(_formatter).append("')");
			return input;
		}
	}

	/**
	 * Takes no arguments. Oracle's USERENV context gives the name of the current user, and any
	 * argument makes the renderer return null.
	 */
	static class UserFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("sys_context('USERENV','CURRENT_USER')"); 
			return input;
		}
	}

	/**
	 * Takes no arguments; reads the database name from Oracle's USERENV context.
	 */
	static class DatabaseFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("sys_context('USERENV','DB_NAME')");
			return input;
		}
	}

	/**
	 * SYSTIMESTAMP carries a time zone. SYS_EXTRACT_UTC converts it to a plain UTC timestamp, so
	 * the result is independent of the session zone.
	 */
	static class UtcTimestampFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("SYS_EXTRACT_UTC(SYSTIMESTAMP)");
			return input;
		}
	}

	/**
	 * CURRENT_TIMESTAMP and NOW take no arguments and map to Oracle's session-time
	 * CURRENT_TIMESTAMP.
	 */
	static class CurrentTimestampFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("CURRENT_TIMESTAMP");
			return input;
		}
	}

	static class CurrentDateFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("CURRENT_DATE");
			return input;
		}
	}

	/**
	 * DBMS_RANDOM.VALUE returns a NUMBER in [0,1). The cast turns it into BINARY_DOUBLE.
	 */
	static class RandFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;
			input.append("CAST(DBMS_RANDOM.VALUE AS BINARY_DOUBLE)");
			return input;
		}
	}

	/**
	 * Builds the repetition with RPAD by padding the string with itself to n times its length.
	 * REPEAT('ab',3) becomes RPAD('ab',3*LENGTH('ab'),'ab'), which is RPAD('ab',6,'ab'), giving
	 * 'ababab'. The first argument's text appears three times in the output.
	 */
	static class RepeatFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			
			
			input.append("RPAD(").append(arg1).append(",").append(arg2).append("*LENGTH(").append(arg1).append("),").append(arg1).append(")");
			return input;
		}
	}

	/**
	 * INSERT(s,pos,len,new) replaces len characters of s starting at pos. It keeps
	 * SUBSTR(s,1,pos-1), appends new, then appends SUBSTR(s,pos+len). For INSERT('abcdef',2,3,'X')
	 * that is 'a', 'X' and 'ef', giving 'aXef'. Oracle's two-argument CONCAT forces the nesting.
	 */
	static class InsertFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 4)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			String arg3 = context.translate(args.get(2));
			String arg4 = context.translate(args.get(3));
			
			input.append("CONCAT(CONCAT(SUBSTR(").append(arg1).append(",1,")
				.append(arg2).append("-1),").append(arg4).append("),SUBSTR(")
				.append(arg1).append(",").append(arg2).append("+").append(arg3).append("))");
			return input;
		}
	}

	/**
	 * Oracle's MOD takes the sign of the dividend, and ABS makes the result non-negative.
	 * MODULUS(-7,3) gives MOD = -1, so the result is 1.
	 */
	static class ModulusFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			input.append("ABS(MOD(").append(arg1).append(",").append(arg2).append("))");
			return input;
		}
	}

	/**
	 * A one-argument LOG is rendered as a base-2 logarithm, with Oracle's base-first order, so
	 * LOG(8) becomes LOG(2,8), which is 3.
	 */
	static class LogFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("LOG(2,").append(arg1).append(")");
			return input;
		}
	}

	/**
	 * The first argument names the unit. It is normalized and mapped to an Oracle format code, and
	 * an empty code raises a query exception instead of returning null. For the SEC code the value
	 * is only cast, since seconds need no truncation. Any other code uses TRUNC with that code,
	 * and the result is cast so the return type is always TIMESTAMP.
	 */
	static class DateTruncFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;
			
			String formatStr = SqlDatePartMapper.normalizeFormat(context.translate(args.get(0)));
			String formatName = SqlDatePartMapper.getDatePartInfo(formatStr).getFormatCode();
			
			if(StringUtils.isEmpty(formatName))
			{
				ErrorInfo ei = new ErrorInfo(ErrorCode.SQL, "Unsupported units: " + formatStr);
				throw QueryExceptionFactory.create(ei);
			}

			String arg2 = context.translate(args.get(1));

			if(formatName.equals("SEC")) 
				input.append("CAST(").append(arg2).append(" AS TIMESTAMP)");
			else
				input.append("CAST(TRUNC(").append(arg2).append(",'").append(formatName).append("') AS TIMESTAMP)");
			return input;
		}
	}

	/**
	 * The unit is normalized and its mapped name has its quotes stripped so it can stand as a bare
	 * EXTRACT field, e.g. EXTRACT(year FROM d). The weekday and dayofyear units use the TO_CHAR
	 * elements D and DDD instead of EXTRACT. Unlike DateTrunc, an unmapped unit is not rejected
	 * here.
	 */
	static class DatePartFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;
			
			String formatStr = SqlDatePartMapper.normalizeFormat(context.translate(args.get(0)));
			String formatName = SqlDatePartMapper.getDatePartInfo(formatStr).getName().replace("'", "");
			
			String arg2 = context.translate(args.get(1));
			
			if(formatStr.equals("weekday"))
				input.append("TO_NUMBER(TO_CHAR(").append(arg2).append(", 'D'))");
			else if(formatStr.equals("dayofyear"))
				input.append("TO_NUMBER(TO_CHAR(").append(arg2).append(", 'DDD'))");
			else
				input.append("EXTRACT(").append(formatName).append(" FROM ").append(arg2).append(")");

			return input;
		}
	}

	/**
	 * Arguments are (unit, start, end), and the result is end minus start. Units whose base is
	 * month use MONTHS_BETWEEN(end,start) followed directly by the divisor text, so that text has
	 * to be an arithmetic suffix or empty. Units whose base is day extract day, hour, minute and
	 * second from the difference and accumulate them. Any other base unit raises a query
	 * exception.
	 */
	static class DateDiffFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 3)
				return null;

			String formatStr = SqlDatePartMapper.normalizeFormat(context.translate(args.get(0)));
			SqlDatePartMapper.DatePartInfo info = SqlDatePartMapper.getDatePartInfo(formatStr);
			
			String arg2 = context.translate(args.get(1));
			String arg3 = context.translate(args.get(2));
			
			String divisor = info.getDivisor();
			String formatName = info.getName();
			String baseUnit = info.getBaseUnit();
			
			if(baseUnit.equals("month"))
				input.append("MONTHS_BETWEEN(").append(arg3).append(",").append(arg2).append(")").append(divisor);
			else if(baseUnit.equals("day"))
			{
				// each finer unit builds on the previous total, adding the next interval component
				input.append("(");
				// The subtraction text is built once and then repeated inside every EXTRACT, so it
				// appears once per component in the final SQL.
				StringBuilder difference = new StringBuilder("(").append(arg3).append("-").append(arg2).append(")");
				StringBuilder total = new StringBuilder("EXTRACT(day from").append(difference).append(")");
				// The mapper's names carry their single quotes, so the comparisons here include
				// them, unlike DatePartFunction, which strips them.
				if(formatName.equals("'day'")) 
					input.append(total);
				else if(formatName.equals("'week'")) 
					input.append(total).append(divisor);
				else
				{
					// Hours are days*24 plus the interval's hour field. A difference of 1 day 2
					// hours 30 minutes gives 26, and the minutes are dropped at this unit.
					total = new StringBuilder("(").append(total).append("*24+").append("EXTRACT(hour from").append(difference).append("))");
					if(formatName.equals("'hour'")) 
						input.append(total);
					else
					{
						// Continuing the same example, the minute total is 26*60+30 = 1590.
						total = new StringBuilder("(").append(total).append("*60+").append("EXTRACT(minute from").append(difference).append("))");
						if(formatName.equals("'minute'")) 
							input.append(total);
						else
						{
							total = new StringBuilder("(").append(total).append("*60+").append("EXTRACT(second from").append(difference).append("))");
							if(formatName.equals("'second'")) 
								input.append(total);
							else if(formatName.equals("'millisecond'")) 
								// the seconds of the total carry their fraction
								input.append(new StringBuilder("(").append(total).append("*1000)"));
							else
							{
								ErrorInfo ei = new ErrorInfo(ErrorCode.SQL, "Unsupported interval units: " + formatStr);
								throw QueryExceptionFactory.create(ei);
							}
						}
					}
				}
				input.append(")");
			}
			else
			{
				ErrorInfo ei = new ErrorInfo(ErrorCode.SQL, "Unsupported interval units: " + formatStr);
				throw QueryExceptionFactory.create(ei);
			}
			
			return input;
		}
	}

	/**
	 * Arguments are (unit, amount, date), the order DATEADD and TIMESTAMPADD share. The multiplier
	 * text follows the amount directly and scales it. Month-based units go through ADD_MONTHS,
	 * which keeps calendar months, and every other unit adds a one-day interval times the scaled
	 * amount. The whole expression is cast to TIMESTAMP(9) to keep nine fractional-second digits.
	 */
	static class DateAddFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 3)
				return null;
			
			SqlDatePartMapper.DatePartInfo info = SqlDatePartMapper.getDatePartInfo(context.translate(args.get(0)));
			
			String arg2 = context.translate(args.get(1));
			String arg3 = context.translate(args.get(2));
			
			String multiplier = info.getMultiplier();
			input.append("CAST(");
			if(info.getBaseUnit().equals("month"))
			{
				input.append("ADD_MONTHS(").append(arg3).append(",").append(arg2).append(multiplier).append(")");
			}
			else
			{
				input.append(arg3).append("+ interval '1' day*").append(arg2).append(multiplier);
			}

			return input.append(" AS TIMESTAMP(9))");
		}
	}

	/**
	 * Takes no arguments and emits π as a BINARY_DOUBLE literal.
	 */
	static class PiFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size()>0)
				return null;

			input.append("CAST(3.141592653589793 AS BINARY_DOUBLE)");
			return input;
		}
	}

	/**
	 * Cotangent as the reciprocal of TAN of the translated argument.
	 */
	static class CotFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;
			String arg1 = context.translate(args.get(0));
			input.append("(1/TAN(").append(arg1).append("))");
			return input;
		}
	}

	static class SquareFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;
			String arg1 = context.translate(args.get(0));
			input.append("POWER(").append(arg1).append(",2)");
			return input;
		}
	}

	/**
	 * Multiplies degrees by π/180, so 180 becomes about 3.14159.
	 */
	static class RadiansFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("(3.141592653589793/180*").append(arg1).append(")");
			return input;
		}
	}

	/**
	 * Multiplies radians by 180/π, the inverse of RadiansFunction.
	 */
	static class DegreesFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("(180/3.141592653589793*").append(arg1).append(")");
			return input;
		}
	}

	static class Log10Function extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("LOG(10,").append(arg1).append(")");
			return input;
		}
	}
	
	/**
	 * Pads a single space out to n characters with RPAD, so SPACE(3) yields three spaces.
	 */
	static class SpaceFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("RPAD(' ',").append(arg1).append(",' ')");
			return input;
		}
	}
	
	/**
	 * Accepts only the string itself, with no format argument. The cast relies on Oracle's default
	 * conversion from string to TIMESTAMP.
	 */
	static class StrToDateFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 1)
				return null;

			String arg1 = context.translate(args.get(0));
			input.append("CAST(").append(arg1).append(" AS TIMESTAMP)");
			return input;
		}
	}

	
	/**
	 * Only the three-argument form is handled, and it nests Oracle's two-argument CONCAT:
	 * CONCAT(a, CONCAT(b,c)). Any other count returns null.
	 */
	static class ConcatFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 3)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			String arg3 = context.translate(args.get(2));
			
			input.append("CONCAT(").append(arg1).append(", CONCAT(").append(arg2).append(",").append(arg3).append("))");
			return input;
		}
	}
	
	// Yields the group-th field of the subject split by the separator, or NULL when there is none
	static class SplitFunction extends FunctionRenderer {
		
		/**
		 * The separator is prepended, so field k begins right after the k-th separator and ends
		 * before the (k+1)-th, or at the end of the string when there is none. For 'a,b,c' with
		 * ',' and group 2, eStr is ',a,b,c', begPos is 3 and endPos is 5, giving SUBSTR(eStr,4,1),
		 * which is 'b'. For group 3, begPos is 5 and endPos is 0, giving SUBSTR(eStr,6,7-5-1),
		 * which is 'c'. The +1 and -1 offsets count the separator as one character, and a group
		 * beyond the last field yields NULL.
		 */
		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if ( args.size() != 3 ) 
				return null;
			
			String subjectStr = context.translate(args.get(0));
			String separator = context.translate(args.get(1));
			String group = context.translate(args.get(2));
			
			StringBuilder eStr = new StringBuilder();
			eStr.append(separator).append("||").append(subjectStr);
			StringBuilder begPos = new StringBuilder();
			begPos.append("INSTR(").append(eStr).append(",").append(separator).append(",1,").append(group).append(")");
			StringBuilder endPos = new StringBuilder();
			
			input.append("CASE WHEN ").append(begPos).append(">0 THEN \n");
			endPos.append("INSTR(").append(eStr).append(",").append(separator).append(",1,").append(group).append("+1)");
			input.append(" CASE WHEN ").append(endPos).append("=0 THEN \n");
			
			StringBuilder eStrTillEnd = new StringBuilder();
			eStrTillEnd.append("LENGTH(").append(eStr).append(")+1");
			input.append("SUBSTR(").append(eStr).append(",").append(begPos).append("+1,").append(eStrTillEnd).append("-").append(begPos).append("-1) \n");
			input.append(" ELSE ");
			input.append("SUBSTR(").append(eStr).append(",").append(begPos).append("+1,").append(endPos).append("-").append(begPos).append("-1) \n");
			input.append(" END \n");
			input.append("ELSE \n");
			input.append(" NULL \n");
			input.append("END");
			
			return input;
		}
	}
	
	/**
	 * LOCATE and POSITION put the searched-for text first, while INSTR puts the subject first, so
	 * the first two arguments are swapped. An optional third argument becomes INSTR's start
	 * position. Counts other than 2 or 3 return null.
	 */
	static class LocateFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2 && args.size() != 3)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			input.append("INSTR(").append(arg2).append(",").append(arg1);
			if(args.size() == 3) 
			{
				String arg3 = context.translate(args.get(2));
				input.append(",").append(arg3);
			}
			input.append(")");
			return input;
		}
	}

	/**
	 * A negative start makes SUBSTR count from the end: RIGHT('abcdef',2) becomes
	 * SUBSTR('abcdef',-2,2), giving 'ef'.
	 */
	static class RightFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;

			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			
			input.append("SUBSTR(").append(arg1).append(",-").append(arg2).append(",").append(arg2).append(")");
			return input;
		}
	}

	static class LeftFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;
			
			String arg1 = context.translate(args.get(0));
			String arg2 = context.translate(args.get(1));
			
			input.append("SUBSTR(") .append(arg1).append(",1,").append(arg2).append(")");
			return input;
		}
	}

	/**
	 * INSTR with start -1 searches backward and returns the last occurrence. It equals
	 * LENGTH(s)-LENGTH(suffix)+1 only when the suffix ends the string. For 'abcabc' and 'bc' the
	 * last match is at 5, and 6-2+1 = 5, so the result is 1. The result is 1 or 0, not a
	 * condition.
	 */
	static class EndsWithFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;

			String suffix = context.translate(args.get(1));
			String subject = context.translate(args.get(0));

			input.append("CASE INSTR(").append(subject).append(",").append(suffix)
					.append(",-1) WHEN LENGTH(").append(subject).append(")-LENGTH(")
					.append(suffix).append(")+1 THEN 1 ELSE 0 END");
			return input;
		}
	}

	/**
	 * INSTR from position 1 returns the first match, which is 1 only when the subject begins with
	 * the prefix. The result is rendered as 1 or 0.
	 */
	static class StartsWithFunction extends FunctionRenderer
	{
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				return null;
			String prefix = context.translate(args.get(1));
			String subject = context.translate(args.get(0));
			
			input.append("CASE INSTR(").append(subject).append(",")
					.append(prefix).append(",1) WHEN 1 THEN 1 ELSE 0 END");
			return input;
		}
	}

	/**
	 * Unlike StartsWith and EndsWith, this emits a comparison (…>0) rather than a 1/0 value.
	 */
	static class ContainsFunction extends FunctionRenderer
	{
		
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() != 2)
				 return null;
			
			String search = context.translate(args.get(1));
			String subject = context.translate(args.get(0));
			
			input.append("INSTR(").append(subject).append(",").append(search).append(",1)>0");
			return input;
		}
	}
	

	/**
	 * The first argument is translated. The second is read as a literal type name, upper-cased,
	 * and mapped through typeNames or passed through unchanged. Any further arguments are read as
	 * literals and form a parenthesized list, so the arguments (x, 'NUMBER', 10, 2) give CAST(x AS
	 * NUMBER(10,2)). Fewer than two arguments return null.
	 */
	static class CastFunction extends FunctionRenderer
	{
		/**
		 * Each value begins with a space because " AS" is appended without a trailing one.
		 * Unmapped names get the same space added inline.
		 */
		private  static Hashtable<String, String> typeNames = new Hashtable<String, String>();
		static
		{
			
			typeNames.put("DOUBLE", " BINARY_DOUBLE");
			typeNames.put("FLOAT", " BINARY_FLOAT");
			typeNames.put("BIGINT", " NUMBER");
			typeNames.put("TINYINT", " NUMBER");
			typeNames.put("DATETIME", " TIMESTAMP");
			typeNames.put("TIME", " TIMESTAMP");
			typeNames.put("STRING", " NVARCHAR2(2000)");
			typeNames.put("BOOL", " INT");
		}

		@Override
		public StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception
		{
			if(args.size() < 2)
				return null;
			
			input.append("CAST(");
			input.append(context.translate(args.get(0)));
			input.append(" AS");
			
			String typeName = args.get(1).getValue().getString("").toUpperCase();
			if(typeNames.containsKey(typeName)) {
				input.append(typeNames.get(typeName));
			} else {
				input.append(" "+typeName);
			}
			
			if(args.size() > 2)
			{
				char lastChar = '(';
				// lastChar starts as '(' and becomes ',' after the first pass, so the list opens
				// once and its items are separated by commas.
				for(int i=2;i<args.size();i++, lastChar=',')
				{
					input.append(lastChar);
					input.append(args.get(i).getValue().getString(""));
				}
				input.append(')');
			}
			input.append(")");
			return input;
		}
	}
}
