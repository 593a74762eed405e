package PritaVex;

/**
 * Checks a statement before it is run on a provider connection: a statement whose text the parser
 * refused is an error, and the connection is tested.
 */
class StatementChecker {
	private final OpenableConnection connection;

	StatementChecker(OpenableConnection connection) {
		this.connection = connection;
	}

	void check(SqlStatement statement) throws Exception {
		if (statement.error != null) throw statement.error;
		connection.testConnection();
	}
}
