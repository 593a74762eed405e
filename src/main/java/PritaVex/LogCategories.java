package PritaVex;

/** The categories of the provider's messages. */
public class LogCategories {
	public static final LogCategory INFO = new LogCategory("INFO");
	public static final LogCategory WARNING = new LogCategory("WARNING");
}
