package PritaVex;

/**
 * A function call as parsed: name(args). CASE and CAST are function calls too: CASE has its operand (if any), then
 * WHEN pairs (BinaryExpression with Operator.WHEN), then the ELSE value (if any); CAST has the value, the type name and
 * the type's sizes. The arguments are null for a function written without parentheses (SYSDATE, CURRENT_DATE).
 */
public class FunctionCallExpression extends ColumnReference {
	private String name;
	private ObjectList<Expression> args;

	public FunctionCallExpression(String name, ObjectList<Expression> args) {
		this.name = name;
		this.args = args;
	}

	/** The function's name. */
	@Override
	public String getName() {
		return name;
	}

	public ObjectList<Expression> getArgs() {
		return args;
	}

	/** The arguments; none for a function written without parentheses. */
	public ObjectList<Expression> getArguments() {
		return args == null ? new ObjectList<Expression>() : args;
	}
}
