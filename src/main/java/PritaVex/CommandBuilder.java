package PritaVex;

/** Builds the commands of the statements parsed in one context, with the functions resolved through resolver. */
public class CommandBuilder {
	protected final ParseContext parseContext;
	protected final FunctionResolver resolver;

	public CommandBuilder(ParseContext parseContext, FunctionResolver resolver) {
		this.parseContext = parseContext;
		this.resolver = resolver;
	}

	protected Command newCommand(ParseOptions options, ParseContext parseContext, boolean simple) throws Exception {
		return new Command(options, parseContext, simple);
	}
}
