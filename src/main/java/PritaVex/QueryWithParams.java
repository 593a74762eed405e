package PritaVex;

/** A statement with the values of its parameters. */
class QueryWithParams {
	final SqlStatement statement;
	final ExtensionList parameters;

	QueryWithParams(SqlStatement statement, ExtensionList parameters) {
		this.statement = statement;
		this.parameters = parameters;
	}
}
