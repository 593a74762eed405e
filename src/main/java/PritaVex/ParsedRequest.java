package PritaVex;

/** A parsed statement handed to a handler to run, with the mode it is run in. */
public class ParsedRequest {
	private final SqlStatement statement;
	private final int mode;

	public ParsedRequest(SqlStatement statement, int mode) {
		this.statement = statement;
		this.mode = mode;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	public int getMode() {
		return mode;
	}
}
