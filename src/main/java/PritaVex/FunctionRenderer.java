package PritaVex;

/** Writes a function call in a dialect's own form. */
public abstract class FunctionRenderer {
	/** Appends the call of name with args to input and returns it, or returns null when this form does not apply. */
	public abstract StringBuilder translate(StringBuilder input, ExpressionTranslator context, ObjectList<Expression> args, String name) throws Exception;
}
