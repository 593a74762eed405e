package PritaVex;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Writes a connection's log to its Logfile: messages up to Verbosity, of the LogModules listed (all when none). */
class LogFileSink implements ConnectionLogSink {
	private final String path;
	private final int verbosity;
	private final String[] modules;

	LogFileSink(String path, int verbosity, String modules) {
		this.path = path;
		this.verbosity = verbosity;
		this.modules = StringUtils.split(modules, true, ";");
	}

	@Override
	public boolean isEnabled(int level, LogCategory category) {
		if (level > verbosity)
			return false;
		if (modules == null || modules.length == 0 || category == null)
			return true;
		return StringUtils.containsValue(modules, category.getName(), true);
	}

	@Override
	public synchronized void log(int level, LogCategory category, String message, Object... args) {
		if (!isEnabled(level, category))
			return;
		try (PrintWriter out = new PrintWriter(new FileWriter(path, true))) {
			out.println(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()) + "\t" + level + "\t"
					+ (category == null ? "" : category) + "\t" + StringUtils.format(message, args));
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}
}
