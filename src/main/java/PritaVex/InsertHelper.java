package PritaVex;

/**
 * The column mapping and the transaction of an insert. With transactionMode the rows go in one transaction
 * that is committed at the end; on a failure what is not committed is rolled back.
 */
public class InsertHelper {
	/** The target column of each source column that is mapped (indices[i] is -1 for a column left out), in order. */
	public static ColumnMeta[] mapColumns(ColumnMeta[] targetCols, Integer[] indices) {
		ObjectList<ColumnMeta> mapped = new ObjectList<ColumnMeta>();
		for (int i = 0; i < indices.length; i++)
			if (indices[i].intValue() != -1)
				mapped.add(targetCols[indices[i].intValue()]);
		return mapped.toArray(new ColumnMeta[mapped.size()]);
	}

	/** Starts a transaction when the insert wants one (or always when force) and none is open. */
	public static void beginTransaction(ConnectionSource connection, boolean force, boolean transactionMode, ConnectionLogger logger) throws Exception {
		if ((force || transactionMode) && !connection.isInTransaction()) {
			connection.getConnection().setAutoCommit(false);
			log(logger, connection, "Transaction started.");
		}
	}

	public static void commitTransaction(ConnectionSource connection, boolean force, boolean transactionMode, ConnectionLogger logger) throws Exception {
		if ((force || transactionMode) && connection.isInTransaction()) {
			connection.getConnection().commit();
			log(logger, connection, "Transaction committed.");
		}
	}

	public static void rollbackTransaction(ConnectionSource connection, boolean force, boolean transactionMode, ConnectionLogger logger, Exception error) throws Exception {
		if ((force || transactionMode) && connection.isInTransaction()) {
			connection.getConnection().rollback();
			log(logger, connection, "Transaction rolled back: {0}", StringUtils.getMessage(error));
		}
	}

	/** Puts the connection back in auto-commit when it had no transaction open before the insert. */
	public static void restoreTransaction(ConnectionSource connection, boolean hadTransaction) throws Exception {
		if (!hadTransaction && connection.isInTransaction())
			connection.getConnection().setAutoCommit(true);
	}

	private static void log(ConnectionLogger logger, ConnectionSource connection, String message, Object... args) {
		if (logger != null)
			logger.logMessage(3, LogSource.DEFAULT.forName(connection.getName()).withPrefix("[Insert Mode]"), message, args);
	}
}
