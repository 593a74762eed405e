/*
 * Formats the shared DateTimeValue using the first argument as the pattern, or null when there is
 * none; the incoming value is not used.
 */
package PritaVex;

public class DateTimeStringFunction extends SingleValueFormatter implements ValueResolver {
	@Override
	public String format( String value, String[] args ) throws FormatException {
		String str = (args != null) && (args.length > 0) ? args[0] : null;
		DateTimeValue dateTimeValue = DateTimeValue.getInstance();
		return dateTimeValue.format(str);
	}
}
