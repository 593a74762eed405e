package PritaVex;

/**
 * The rows of one fetch. A fetch fills getBuffer() and reports its count with setRowCount; each hasRow()
 * then steps to the next of those rows while there is one, and getValues() is the row stepped to.
 */
public class RowBuffer {
	public static final RowBuffer EMPTY = new RowBuffer(0, 0);

	private final Object[][] rows;
	private int rowCount;
	private int current = -1;

	public RowBuffer(int rowCount, int columnCount) {
		rows = new Object[rowCount][columnCount];
	}

	public Object[][] getBuffer() {
		return rows;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
		current = -1;
	}

	public boolean hasRow() {
		if (current + 1 >= rowCount)
			return false;
		current++;
		return true;
	}

	public Object[] getValues() {
		return rows[current];
	}

	/** Drops the rows and their values. */
	public void clear() {
		for (Object[] row : rows)
			java.util.Arrays.fill(row, null);
		rowCount = 0;
		current = -1;
	}
}
