/*
 * Runs StringUtils.convert on the value, with the flag true only when the first argument is "true"
 * ignoring case. Empty input gives "".
 */
package PritaVex;

public class StringFlagFunction extends SingleValueFormatter implements ValueResolver {
	
	@Override
	public String format(String value, String[] args) {
		if (StringUtils.isNullOrEmpty(value))
			return "";
		if ( ( args != null ) && ( args.length > 0 ) ) {
			return StringUtils.convert(value, args[0].toLowerCase().equals("true"));
		} else
			return StringUtils.convert(value, false);
	}
}
