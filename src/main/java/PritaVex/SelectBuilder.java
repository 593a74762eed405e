package PritaVex;

/** Builds the commands of the statements parsed in one context, with the functions resolved through resolver. */
public class SelectBuilder {
	protected final ParseContext parseContext;
	protected final FunctionResolver resolver;

	public SelectBuilder(ParseContext parseContext, FunctionResolver resolver) {
		this.parseContext = parseContext;
		this.resolver = resolver;
	}

	protected Command newCommand(ParseOptions options, ParseContext parseContext, boolean simple) throws Exception {
		return new Command(options, parseContext, simple);
	}
}
