package PritaVex;

/** Who the session is: its user and the database (catalog) it works in. */
class SessionInfo {
	private final String user;
	private final String database;

	SessionInfo(String user, String database) {
		this.user = user;
		this.database = database;
	}

	String getUser() { return user; }
	String getDatabase() { return database; }
}
