package PritaVex;

/** A node of an expression evaluated row by row: a function call, a constant, a condition. */
public abstract class AbstractExpression {
	public abstract Object evaluate(RowContext context, Cursor row) throws Exception;

	/** The type and sizes of the values the node gives. */
	public abstract TypeSizes getResultInfo(RowContext context) throws Exception;

	/** The function the node calls, or null. */
	public FunctionDef resolveFunction(RowContext context) throws Exception {
		return null;
	}

	/** True when the node gives the same value for every row. */
	public boolean isConstant() throws Exception {
		return false;
	}

	/** False when a part the node needs is missing. */
	public boolean isValid() throws Exception {
		return true;
	}
}
