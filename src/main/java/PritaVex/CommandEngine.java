package PritaVex;

/**
 * The engine behind DelegatingListener: it keeps its settings, and reports each entry submitted
 * to its callback, a text entry as text and a coded entry as its message and its event name and
 * type, then the number of entries submitted so far.
 */
class CommandEngine extends EngineSettings {
	boolean initializing;
	private final EngineCallback callback;
	private int submitted;

	CommandEngine(EngineCallback callback, Object owner) {
		this.callback = callback;
	}

	void setEchoEnabled(boolean value) {
		set("EchoEnabled", value);
	}

	void setPrompt(String value) {
		set("Prompt", value);
	}

	void setLogLevel(int value) {
		set("LogLevel", value);
	}

	void setCommand(String value) {
		set("Command", value);
	}

	void setKeepAlive(boolean value) {
		set("KeepAlive", value);
	}

	void setRetryCount(int value) {
		set("RetryCount", value);
	}

	void setTimeout(int value) {
		set("Timeout", value);
	}

	String getValue(String name) {
		return get(name);
	}

	void submit(LogEntry entry) {
		if (entry.getText() != null) {
			callback.onText(entry.getText());
		} else {
			callback.onMessage(entry.getCode(), entry.getMessage());
			callback.onPair(entry.getName(), entry.getType());
		}
		callback.onCount(++submitted);
	}
}
