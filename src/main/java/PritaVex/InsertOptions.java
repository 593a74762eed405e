package PritaVex;

/**
 * How the rows of a source are inserted: the first source row to insert, the rows sent in each batch
 * (0 sends all in one), whether the rows go through a bulk copy (and the rows it writes at a time), and
 * whether the insert runs as one transaction.
 */
public class InsertOptions implements Cloneable {
	public int offset;
	public int batchSize;
	public boolean bulkCopyMode;
	public int bulkCopyOptions;
	public boolean transactionMode;

	public InsertOptions copy() {
		try {
			return (InsertOptions) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
