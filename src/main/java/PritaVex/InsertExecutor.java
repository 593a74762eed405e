package PritaVex;

import java.sql.PreparedStatement;

/**
 * Inserts the rows of a cursor into a table of a JDBC connection through one prepared INSERT: each
 * source row's mapped values, converted to their target column's type, are added to a batch that is
 * sent every InsertOptions.batchSize rows (0 sends all rows in one batch).
 */
abstract class InsertExecutor {
	protected final ValueConverter converter;
	protected final ConnectionSource connection;
	/** The number of the table written, in log messages. */
	protected final int objectNo;
	protected final ConnectionLogger logger;
	/** The bulk copy the rows are written with, or null. */
	protected BulkCopy bulkCopy;

	protected InsertExecutor(ValueConverter converter, ConnectionSource connection, int objectNo) {
		this.converter = converter;
		this.connection = connection;
		this.objectNo = objectNo;
		ConnectionLogSink sink = connection.getSettings() == null ? null : connection.getSettings().getLogSink();
		this.logger = sink == null ? null : (level, tag, format, args) -> sink.log(level, new LogCategory(tag), format, args);
	}

	/**
	 * Inserts the rows of cursor from args.offset on into table: source column i goes to
	 * targetCols[indices[i]], or nowhere when indices[i] is -1.
	 */
	public abstract InsertResult execute(Cursor cursor, SelectItem table, ColumnMeta[] targetCols, Integer[] indices, InsertOptions args) throws Exception;

	protected abstract String buildInsertSql(SelectItem table, ColumnMeta[] targetCols, Integer[] indices, InsertOptions args) throws Exception;

	protected PreparedStatement prepareStatement(SelectItem table, ColumnMeta[] targetCols, Integer[] indices, InsertOptions args) throws Exception {
		return connection.getConnection().prepareStatement(buildInsertSql(table, targetCols, indices, args));
	}

	protected InsertResult insertRows(PreparedStatement statement, Cursor cursor, ColumnMeta[] targetCols, Integer[] indices, InsertOptions bounds) throws Exception {
		ColumnMeta[] columns = InsertHelper.mapColumns(targetCols, indices);
		int[] types = new int[columns.length];
		for (int k = 0; k < columns.length; k++)
			types[k] = columns[k].getType();
		InsertResult result = new InsertResult();
		for (int skipped = 0; skipped < bounds.offset && cursor.next(); skipped++) {
		}
		int pending = 0;
		while (cursor.next()) {
			Object[] row = new Object[columns.length];
			for (int i = 0, k = 0; i < indices.length; i++)
				if (indices[i].intValue() != -1)
					row[k++] = cursor.getValue(i);
			addBatch(statement, row, types);
			if (++pending == bounds.batchSize) {
				result.rowCount += flushBatch(statement).rowCount;
				pending = 0;
			}
		}
		if (pending > 0)
			result.rowCount += flushBatch(statement).rowCount;
		if (logger != null)
			logger.logMessage(3, LogSource.DEFAULT.forName(connection.getName()).withPrefix("[Insert Mode]"), "Inserted {0} rows into object {1}.", result.rowCount, objectNo);
		return result;
	}

	/** Sends the rows added so far. */
	protected InsertResult flushBatch(PreparedStatement statement) throws Exception {
		InsertResult result = new InsertResult();
		for (int count : statement.executeBatch())
			result.rowCount += Math.max(count, 0);
		return result;
	}

	/** Adds one row: values[k] is the value of parameter k + 1, converted to the java.sql.Types code types[k]. */
	protected void addBatch(PreparedStatement statement, Object[] values, int[] types) throws Exception {
		for (int k = 0; k < values.length; k++) {
			Object value = converter.convert(values[k], types[k], 0, null);
			if (value == null)
				statement.setNull(k + 1, types[k]);
			else
				statement.setObject(k + 1, value, types[k]);
		}
		statement.addBatch();
	}
}
