/*
 * Evaluates SQL ASIN on one argument and returns null when that argument is null.
 */
package PritaVex;

/**
 * Implementation of the ASIN function.
 */
public class AsinFunction extends SqlFunction {

	public AsinFunction() {
		super("ASIN", 8, 1, 1);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] values) throws Exception {
		checkArguments(values);
		Object number = values[0];
		if (isNull(number))
			return null;
		// Math.asin gives radians and returns NaN for inputs outside -1 to 1.
		double value = converter.toDouble(number, 0.0);
		value = Math.asin(value);
		return toResult(value);
	}

}
