package PritaVex;

/** The kinds of metadata query; each kind has its own statement in the connection's ResultTracker. */
class QueryTypes {
	static final int SCHEMAS = 1;
	static final int OBJECTS = 2;
	static final int COLUMNS = 3;
	static final int PRIMARY_KEYS = 4;
	static final int IMPORTED_KEYS = 5;
	static final int EXPORTED_KEYS = 6;
	static final int PROCEDURES = 7;
	static final int FUNCTIONS = 8;
	static final int ARGUMENTS = 9;
}
