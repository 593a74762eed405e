package PritaVex;

/** Checks of the engine's own state. */
public class Checks {
	public static void isTrue(boolean condition, String message) {
		if (!condition)
			throw new IllegalStateException(message);
	}
}
