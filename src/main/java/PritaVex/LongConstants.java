package PritaVex;

/** Long constant values. */
class LongConstants {
	/** Constant 0. */
	public static long ZERO = 0;
	/** Constant -1. */
	public static long MINUS_ONE = -1;
	/** Constant 1. */
	public static long ONE = 1;
}
