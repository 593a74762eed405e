package PritaVex;

/** A required argument was null; the message names it. */
public class NullArgException extends IllegalArgumentException {
	public NullArgException(String name) {
		super("Argument cannot be null (" + name + ").");
	}
}
