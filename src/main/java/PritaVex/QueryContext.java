package PritaVex;

/** The engine connection whose source the system table handlers read the metadata from. */
class QueryContext {
	private final EngineConnection connection;

	QueryContext(EngineConnection connection) {
		this.connection = connection;
	}

	EngineConnection getConnection() {
		return connection;
	}

	/** The source's catalog (the Database setting, or CData). */
	String getCatalog() throws Exception {
		return ((ProviderConnection) connection.getProvider()).getCatalogs()[0].getName();
	}
}
