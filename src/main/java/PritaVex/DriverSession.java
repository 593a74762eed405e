package PritaVex;

/**
 * The session behind LoggingForwarder: it keeps its settings, and reports each entry logged to
 * its listener, a text entry as text and a coded entry as an event with its two arguments, then
 * the number of entries logged so far.
 */
class DriverSession extends EngineSettings {
	boolean configuring;
	private final DriverListener listener;
	private int logged;

	DriverSession(DriverListener listener, Object owner) {
		this.listener = listener;
	}

	void setActive(boolean value) {
		set("Active", value);
	}

	void setName(String value) {
		set("Name", value);
	}

	void setMode(int value) {
		set("Mode", value);
	}

	void setPrefix(String value) {
		set("Prefix", value);
	}

	void setVerbose(boolean value) {
		set("Verbose", value);
	}

	void setLevel(int value) {
		set("Level", value);
	}

	void setTimeout(int value) {
		set("Timeout", value);
	}

	String getSetting(String name) {
		return get(name);
	}

	void log(LogEntry entry) {
		if (entry.getText() != null) {
			listener.onText(entry.getText());
		} else {
			listener.onEvent(entry.getCode(), entry.getName());
			listener.onPair(entry.getType(), entry.getMessage());
		}
		listener.onCount(++logged);
	}
}
