package PritaVex;

/** Runs a statement as it is on the source, through the provider of the engine's connection. */
class PlainSelectExecutor {
	private ConnectionSettings connection;
	private SqlStatement statement;
	private int mode = 1;
	private ProviderConnection provider;
	private StatementHandle handle;

	void setConnection(ConnectionSettings connection) {
		this.connection = connection;
	}

	void setStatement(SqlStatement statement) {
		this.statement = statement;
	}

	/** The ParsedRequest mode the statement runs in (1: a query). */
	void setMode(int mode) {
		this.mode = mode;
	}

	void prepare() throws Exception {
		provider = (ProviderConnection) ((EngineConnection) connection).getProvider();
		handle = provider.createStatement(new ParsedRequest(statement, mode));
	}

	Cursor execute(BoundParameterList parameters) throws Exception {
		return provider.fetchResult(handle, parameters, RowLimits.NONE);
	}
}
