package PritaVex;

/** Equality of plan names and values: null equals only null, names compare without regard to case. */
public class EqualityUtils {
	public static boolean areEqual(Object a, Object b) {
		if (a instanceof String && b instanceof String)
			return ((String) a).equalsIgnoreCase((String) b);
		return a == null ? b == null : a.equals(b);
	}
}
