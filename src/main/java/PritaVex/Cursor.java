package PritaVex;

/**
 * A forward-reading set of rows with its column descriptions: what a query, a call or an in-memory table
 * hands to the JDBC result set. Columns are numbered from 0; getValue(column, javaType) converts the value
 * to the java.sql.Types code asked for.
 */
public interface Cursor {

	boolean previous() throws Exception;

	boolean next() throws Exception;

	boolean move(int rows) throws Exception;

	void close() throws Exception;

	ColumnMeta[] getColumns() throws Exception;

	Object getValue(int column) throws Exception;

	Object getValue(int column, int javaType) throws Exception;

	int getColumnCount();

	/** The number of rows the statement changed, or -1 when it is not known. */
	default int getResultCount() throws Exception {
		return -1;
	}

	default int getPosition() {
		return 0;
	}

	void setListener(CursorListener listener);

	/** The description of the first column (the one a single-column cursor gives), or null when there is none. */
	default ColumnMeta getColumnMeta() {
		try {
			ColumnMeta[] columns = getColumns();
			return columns == null || columns.length == 0 ? null : columns[0];
		} catch (Exception e) {
			return null;
		}
	}

	default boolean isExtended() {
		return this instanceof ExtendedCursor;
	}

	/** Moves to the next result of the statement (a REF CURSOR column); false when there is none. */
	default boolean nextResult() throws Exception {
		return false;
	}
}
