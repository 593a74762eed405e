package PritaVex;

/** A JDBC object that hands each call to the object it wraps. */
public interface ProxyWrapper {

	/** The wrapped object. */
	<T> T getImpl();

	/** Whether the wrapped object is an instance of clazz. */
	boolean isProxyFor(Class<?> clazz);
}
