package PritaVex;

/** The source a log message is written under: a connection's name, after a prefix naming the part that writes. */
public class LogSource {
	public static final LogSource DEFAULT = new LogSource(null);
	private final String name;

	private LogSource(String name) {
		this.name = name;
	}

	public LogSource forName(String name) {
		return new LogSource(name);
	}

	public String withPrefix(String prefix) {
		return StringUtils.isNullOrEmpty(name) ? prefix : prefix + " " + name;
	}
}
