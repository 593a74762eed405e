package PritaVex;

/** What an operand ranges over: the column a query yields. */
public interface Range {
	Column getColumn();
}
