package PritaVex;

/** A statement a builder makes: the options and parse context it was parsed with, and whether it runs as a plain query. */
public class Command {
	final ParseOptions options;
	final ParseContext context;
	final boolean simple;

	public Command(ParseOptions options, ParseContext context, boolean simple) {
		this.options = options;
		this.context = context;
		this.simple = simple;
	}
}
