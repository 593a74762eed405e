package PritaVex;

/**
 * Base interface for classes that create LOB instances.
 */
public interface LobFactory {

	/**
	 * Create a LOB instance.
	 *
	 * @param settings    The Connection Settings
	 * @param lobType    the type of LOB
	 * @param sourceName the source name for the LOB
	 * @return the new LOB instance
	 * @throws Exception if an error occurs
	 */
	LobValue createValue(ConnectionSettings settings, int lobType, String sourceName) throws Exception;

	/**
	 * Create a LOB instance from an existing SqlStatement.
	 *
	 * @param settings the settings
	 * @param stmt     the existing statement
	 * @return the new LOB instance
	 * @throws Exception if an error occurs
	 */
	LobValue createValue(ConnectionSettings settings, SqlStatement stmt) throws Exception;
}
