package PritaVex;

import java.sql.Types;

/**
 * SQL ASCII function: returns the code of the first character.
 */
public class AsciiFunction extends SqlFunction {


	/**
	 * Create the ASCII function instance.
	 */
	public AsciiFunction() {
		// Registers the function under the name "ASCII" with an INTEGER result.
		super("ASCII", Types.INTEGER, 1, 1);
	}

	/**
	 * Evaluate the function.
	 *
	 * @param context the function context
	 * @param args    the arguments
	 * @return the result
	 * @throws Exception if an error occurs
	 */
	@Override
	public Object evaluate(EvaluationContext context,
			Object[] args) throws Exception {
		checkArguments(args);

		// A SQL NULL argument gives NULL; an empty string gives 0 instead.
		if (isNull(args[0])) {
      return null;
    }

		String value = converter.toText(args[0], "\0");
		
		// Returns the first UTF-16 unit, e.g. "Abc" gives 65; a character outside the BMP gives
		// its high surrogate.
		return (value.length() > 0) ? (int)value.charAt(0) : 0;
	}
}
