package PritaVex;

/** Base of the JSON functions: as a formatter, the value and then the parameters are its arguments. */
public abstract class JsonFunctionBase {
	public abstract String evaluate(String[] args) throws FormatException;

	public String format(String[] values, String[] params) throws FormatException {
		String[] args = new String[values.length + (params == null ? 0 : params.length)];
		System.arraycopy(values, 0, args, 0, values.length);
		if (params != null) System.arraycopy(params, 0, args, values.length, params.length);
		return evaluate(args);
	}
}
