package PritaVex;

/** Prepares requests on the source through the provider of the engine's connection. */
class SqlExecutor {
	private ConnectionProperties connection;

	void setConnection(ConnectionProperties connection) {
		this.connection = connection;
	}

	CommandResult executeStatement(StatementHandle statement) throws Exception {
		return executeRequest(statement.getRequest());
	}

	CommandResult executeRequest(ParsedRequest request) throws Exception {
		ProviderConnection provider = (ProviderConnection) ((EngineConnection) connection).getProvider();
		return provider.executeStatement(provider.createStatement(request));
	}
}
