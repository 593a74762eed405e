package PritaVex;

/** A JDBC object that hands each call to the object it wraps. */
public interface ProxyWrapper {

	/** The wrapped object. */
	<T> T getImpl();

	/** Whether the wrapped object is an instance of clazz. */
	boolean isProxyFor(Class<?> clazz);

	/** JDBC's unwrap over a JDBC object and what stands behind it: the first of them that is an iface. */
	static <T> T unwrap(Class<T> iface, Object... objects) throws java.sql.SQLException {
		for (Object o : objects)
			if (iface.isInstance(o))
				return iface.cast(o);
		throw new java.sql.SQLException("Not a wrapper for " + iface.getName() + ".");
	}

	/** JDBC's isWrapperFor over a JDBC object and what stands behind it. */
	static boolean isWrapperFor(Class<?> iface, Object... objects) {
		for (Object o : objects)
			if (iface.isInstance(o))
				return true;
		return false;
	}
}
