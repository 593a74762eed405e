package PritaVex;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The metadata statements of a connection, one for each kind of metadata query (columns, procedures, ...):
 * a statement is prepared for its kind, read, and released when the query is done.
 */
class ResultTracker {
	private final OracleMetaConnection connection;
	private final Hashtable<Integer, ProcedureStatement> statements = new Hashtable<Integer, ProcedureStatement>();

	ResultTracker(OracleMetaConnection connection) {
		this.connection = connection;
	}

	/** Makes the statement of a query kind for sql, closing the one it held before. */
	public void prepare(String sql, int queryType) throws Exception {
		release(queryType);
		statements.put(queryType, connection.createStatement(sql, true));
	}

	public ProcedureStatement getResult(int queryType) {
		return statements.get(queryType);
	}

	/** Closes the statement of a query kind. */
	public void release(int queryType) {
		ProcedureStatement s = statements.remove(queryType);
		if (s != null) {
			try {
				s.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	public void closeAll() {
		for (Enumeration<Integer> e = statements.keys(); e.hasMoreElements();)
			release(e.nextElement());
	}
}
