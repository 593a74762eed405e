package PritaVex;

/**
 * Base of the writers of OData documents: the script hands each item to the writer, which
 * appends the document text to its output; the written sections go to the script output.
 */
public abstract class ODataWriterBase implements StatementVisitor {
	protected double version = 4.0D;
	protected String namespace;
	protected final StringBuilder output = new StringBuilder();
	protected String indent0 = "      ";
	protected String indent1 = "        ";
	protected String indent2 = "          ";

	public abstract void writeElement(ODataContext context, ODataNode item) throws FormatException;

	/** Ends the document. */
	public abstract void writeEnd(ODataContext context) throws FormatException;

	protected abstract void handleError(ODataContext context, FormatException ex);

	@Override
	public void accept(ODataContext context, ODataNode item) throws FormatException {
		writeElement(context, item);
	}

	/** The element of an operation in the entity container. */
	protected String actionElementName() {
		return version < 4.0D ? "FunctionImport" : "ActionImport";
	}

	protected void reportError(ODataContext context, FormatException ex) throws FormatException {
		handleError(context, ex);
		context.onError(this, ex);
		throw ex;
	}

	/** Writes the text written so far to the script output. */
	protected void flushSections(ODataContext context) {
		context.write(output.toString());
		output.setLength(0);
	}
}
