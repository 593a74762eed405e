package PritaVex;

/** The source of an operand's values, as the optimiser ranges and orders operands. */
public interface Query {
	/** True when the values can be described by a range (a column or a constant). */
	boolean isRangeable();

	/** The range the query already has, or null. */
	Range getRange();

	/** True for all of a table's columns (t.*). */
	boolean isWildcard();

	String getTableName();

	String getColumnName();

	/** Orders two sources: constants by value before columns, columns by table and name. */
	int compare(Query other, ConnectionContext context);
}
