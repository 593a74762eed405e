package PritaVex;

import java.io.PrintStream;

/** The log of the script engine, which goes to standard error as the JVM log does. */
final class LogManager {
	private static final LogManager instance = new LogManager();

	public static LogManager getInstance() { return instance; }
	public PrintStream getLogger() { return System.err; }
}
