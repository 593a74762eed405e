package PritaVex;

/** Concatenation of one or more strings. */
public class ConcatFunction extends SqlFunction {

	public ConcatFunction() {
		super("CONCAT", 12, 1, -1);
	}

	// **********************************************************

	/** Invokes the function. */
	@Override
	public Object evaluate(EvaluationContext context, Object[] parameters)
		throws Exception
	{
		// The argument count is checked before any part is converted.
		checkArguments(parameters);

		// Append all parts as strings.
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < parameters.length; i++) {
			Object part = parameters[i];
			if (isNull(part)) {
				// If any is null, the result is null.
				return null;
			}
			else {
				// Parts are appended in order. A null found later still discards the text built so
				// far.
				result.append(converter.toText(part, ""));
			}
		}

		return result.toString();
	}

}
