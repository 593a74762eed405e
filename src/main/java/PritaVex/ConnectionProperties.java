package PritaVex;

/** A connection's settings, read by name without regard to case. */
public interface ConnectionProperties {
	/** The setting's text, or null. */
	String get(String name);

	/** The setting's value as given (a String or an other object), or null. */
	Object getProperty(String name);

	ConnectionLogSink getLogSink();

	String getDatabaseName();

	/** An advanced setting given through the Other property, or null. */
	String getHint(String name);

	/** The resolver of the functions a query calls; null when the connection has none of its own. */
	default FunctionResolver getFunctionResolver(QueryNode query) {
		return null;
	}
}
