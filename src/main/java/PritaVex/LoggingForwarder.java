/*
 * Owns a DriverSession and acts as that session's DriverListener. It passes each callback on to an
 * optional listener; when no listener is set, the callback is dropped. The constructor creates the
 * session with this object as listener, and with the given parent or, if none, itself as parent.
 * It then sets the session's initial properties. logMessage, logEntry and getSetting call through
 * to the session, and each rethrows a DriverException as a NamingFailure, so callers need not
 * declare it.
 */
package PritaVex;

/**
 * Controller class around a {@link DriverSession} instance which forwards the driver callbacks
 * to an optional listener.
 */
public class LoggingForwarder implements DriverListener {
	private DriverSession driver = null;
	private DriverListener listener = null;

	/**
	 * Controller class without any initial listener.
	 */
	public LoggingForwarder() {
		this(null);
	}

	public LoggingForwarder(DriverListener listener) {
		this(listener, null);
	}

	public LoggingForwarder(DriverListener listener, Object parent) {
		this.listener = listener;
		try {
			// A null parent makes this forwarder its own parent.
			driver = new DriverSession(this, parent == null ? this : parent);
			// The configuring flag stays true while the initial properties are set. It is cleared
			// only after every setter succeeds; if a setter throws, the constructor exits with
			// NamingFailure first.
			driver.configuring = true;
			driver.setActive(false);
			driver.setName("");
			driver.setMode(0);
			driver.setPrefix("");
			driver.setVerbose(false);
			driver.setLevel(0);
			driver.setTimeout(60);
		} catch (DriverException de) {
			throw new NamingFailure(de);
		}
		driver.configuring = false;
	}

	/**
	 * Add a message to the log.
	 */
	public void logMessage(String msg) {
		try {
			driver.log(new LogEntry(msg));
		} catch (DriverException de) {
			throw new NamingFailure(de);
		}
	}

	/**
	 * Add a new log entry.
	 */
	public void logEntry(int code, String msg, String arg1, String arg2) {
		try {
			driver.log(new LogEntry(code, msg, arg1, arg2));
		} catch (DriverException de) {
			throw new NamingFailure(de);
		}
	}

	/**
	 * Get a server setting.
	 */
	public String getSetting(String setting) {
		try {
			return driver.getSetting(setting);
		} catch (DriverException de) {
			throw new NamingFailure(de);
		}
	}

	@Override
	public void setLevel(int level) {
		// Every callback override follows this pattern: the call is forwarded only when a listener
		// exists, otherwise it is ignored.
		if (listener != null)
			listener.setLevel(level);
	}

	@Override
	public void onEvent(int event, String cookie) {
		if (listener != null)
			listener.onEvent(event, cookie);
	}

	@Override
	public void onFlags(int flag, int errorCode, boolean[] changed) {
		if (listener != null)
			listener.onFlags(flag, errorCode, changed);
	}

	@Override
	public void onPair(String info, String package_) {
		if (listener != null)
			listener.onPair(info, package_);
	}

	@Override
	public void onTriple(int diag_level, String ins_text, String srvattr_text) {
		if (listener != null)
			listener.onTriple(diag_level, ins_text, srvattr_text);
	}

	@Override
	public void onStats(int os_type, long os_vers, long wrapper_vers, int proc_id) {
		if (listener != null)
			listener.onStats(os_type, os_vers, wrapper_vers, proc_id);
	}

	@Override
	public void onBlock(byte[] hash, String sqlamFileName, String hostName, String model, boolean[] b) {
		if (listener != null)
			listener.onBlock(hash, sqlamFileName, hostName, model, b);
	}

	@Override
	public void onText(String message) {
		if (listener != null)
			listener.onText(message);
	}

	/**
	 * Number value.
	 */
	@Override
	public void onCount(int value) {
		if (listener != null)
			listener.onCount(value);
	}

	@Override
	public void onBinary(int flag, long context, int offset, byte[] data) {
		if (listener != null)
			listener.onBinary(flag, context, offset, data);
	}
}
