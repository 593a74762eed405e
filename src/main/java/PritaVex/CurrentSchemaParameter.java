package PritaVex;

/** CURRENT_SCHEMA: the schema name must be a plain or a quoted identifier. */
class CurrentSchemaParameter implements SessionParameterHandler {
	@Override
	public boolean apply(String name, String value, OracleMetaConnection connection) {
		if (value != null && (value.matches("[A-Za-z][A-Za-z0-9_$#]*") || value.matches("\"[^\"]+\"")))
			return true;
		connection.logWarning(1, "Invalid value of the session parameter {0}: '{1}'", name, value);
		return false;
	}
}
