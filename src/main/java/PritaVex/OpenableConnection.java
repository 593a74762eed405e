package PritaVex;

/** The provider's connection as the engine opens, tests and closes it (see MetaDataConfig.createConnection). */
public interface OpenableConnection {
	/** Connects to the data source. */
	void open() throws Exception;

	/** Tests the connection with a query of the server's version, and logs the answer. */
	void testConnection() throws Exception;

	void close() throws Exception;
}
