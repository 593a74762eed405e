package PritaVex;

/** The row limits a fetch can ask for besides none (0): no rows (to describe a result) or one row. */
public class RowLimits {
	public static final int NONE = 0;
	public static final int ZERO = -1;
	public static final int ONE = 1;

	public static boolean isZero(int limit) {
		return limit == ZERO;
	}

	public static boolean isOne(int limit) {
		return limit == ONE;
	}
}
