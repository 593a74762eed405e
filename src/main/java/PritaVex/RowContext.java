package PritaVex;

/** What an expression reads while rows are evaluated: the connection, the columns of the row and the functions. */
public interface RowContext {
	TypeConverter getConverter();

	ConnectionProperties getConnectionProperties();

	/** The result column that holds the value of ref, or null. */
	ColumnMeta findColumn(ColumnReference ref) throws Exception;

	/** The function a call is evaluated with, or null when none is known. */
	FunctionDef findFunction(FunctionCallExpression call) throws Exception;

	/** True when a string literal given where a function expects a timestamp is read as one. */
	boolean isDateStringConversionEnabled();
}
