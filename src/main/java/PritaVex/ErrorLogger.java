package PritaVex;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Records errors that are handled (not thrown on) to the JVM log, and marks calls whose errors are recorded. */
public class ErrorLogger implements AutoCloseable {
	private static final Logger logger = Logger.getLogger("PritaVex");

	public static ErrorLogger start() {
		return new ErrorLogger();
	}

	public static void log(Throwable error) {
		logger.log(Level.FINE, StringUtils.getMessage(error), error);
	}

	public static void report(Throwable error) {
		logger.log(Level.WARNING, StringUtils.getMessage(error), error);
	}

	@Override
	public void close() {
	}
}
