package PritaVex;

/** A statement with the values of its parameters. */
class QueryWithParams {
	final SqlStatement statement;
	final BoundParameterList parameters;

	QueryWithParams(SqlStatement statement, BoundParameterList parameters) {
		this.statement = statement;
		this.parameters = parameters;
	}
}
