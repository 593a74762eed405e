package PritaVex;

/** The engine connection whose source the system table handlers read the metadata from. */
class QueryContext {
	private final Connection2 connection;

	QueryContext(Connection2 connection) {
		this.connection = connection;
	}

	Connection2 getConnection() {
		return connection;
	}

	/** The source's catalog (the Database setting, or CData). */
	String getCatalog() throws Exception {
		return ((ProviderConnection) connection.getProvider()).getCatalogs()[0].getName();
	}
}
