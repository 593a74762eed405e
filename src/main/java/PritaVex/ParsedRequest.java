package PritaVex;

/** A parsed statement handed to a handler to run, with the mode it is run in. */
public class ParsedRequest {
	private final SqlStatement statement;
	private final int mode;
	private final java.util.Hashtable<String, Object> bindings = new java.util.Hashtable<String, Object>();

	public ParsedRequest(SqlStatement statement, int mode) {
		this.statement = statement;
		this.mode = mode;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	/** Values handed to the provider with the request by name (such as "DataMetadata", a MetadataProvider). */
	public java.util.Hashtable<String, Object> getBindings() {
		return bindings;
	}

	public int getMode() {
		return mode;
	}
}
