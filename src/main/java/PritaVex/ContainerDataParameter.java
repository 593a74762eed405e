package PritaVex;

/** CONTAINER_DATA: ALL or CURRENT (or CURRENT_DICTIONARY). */
class ContainerDataParameter implements SessionParameterHandler {
	@Override
	public boolean apply(String name, String value, OracleMetaConnection connection) {
		if (value != null && value.trim().matches("(?i)ALL|CURRENT|CURRENT_DICTIONARY"))
			return true;
		connection.logWarning(1, "Invalid value of the session parameter {0}: '{1}'", name, value);
		return false;
	}
}
