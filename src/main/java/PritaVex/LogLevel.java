package PritaVex;

/** The category of detailed messages (shown only at higher verbosity). */
public class LogLevel {
	public static final LogCategory VERBOSE = new LogCategory("VERBOSE");
}
