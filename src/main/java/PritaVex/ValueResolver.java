package PritaVex;

/** Computes a script value from the values of an attribute and the formatter's parameters. */
public interface ValueResolver {
	String format(String[] values, String[] params) throws FormatException;
}
