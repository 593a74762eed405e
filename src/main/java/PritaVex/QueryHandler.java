package PritaVex;

/** Runs the queries of a source that the data source does not take. */
public interface QueryHandler {
	/** The statement with the function calls the handler evaluates itself: all of them, unless it says otherwise. */
	default StatementBase analyze(StatementBase statement) throws Exception {
		return statement;
	}
}
