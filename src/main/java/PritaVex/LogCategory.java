package PritaVex;

/** A log module (INFO, WARNING, VERBOSE, ...), optionally tied to a named user connection. */
public class LogCategory {
	private final String name;
	private final String connection;

	public LogCategory(String name) {
		this(name, null);
	}

	private LogCategory(String name, String connection) {
		this.name = name;
		this.connection = connection;
	}

	public String getName() { return name; }

	/** The same category for messages of the named user connection. */
	public LogCategory forConnection(String connection) {
		return connection == null ? this : new LogCategory(name, connection);
	}

	@Override
	public String toString() {
		return connection == null ? name : name + "/" + connection;
	}
}
