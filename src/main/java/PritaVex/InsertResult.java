package PritaVex;

/** The outcome of an insert: the number of rows written. */
public class InsertResult {
	public int rowCount;
}
