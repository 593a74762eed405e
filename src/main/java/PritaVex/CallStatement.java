package PritaVex;

/** CALL proc(args), EXEC proc args, or the escape {[? =] call proc(args)}; arguments given by name are the bindings. */
public class CallStatement extends QueryNode {
	private ObjectList<Expression> arguments = new ObjectList<Expression>();
	private boolean escaped;
	private boolean returnsValue;

	CallStatement() {
	}

	/** The call read from text, in the parse given. */
	public CallStatement(RawQueryText text, ParseContext context) throws Exception {
		new ExpressionParser(text).parseCall(this);
		setContext(context);
	}

	public ObjectList<Expression> getArguments() {
		return arguments;
	}

	/** True for the {call ...} escape. */
	public boolean isEscaped() {
		return escaped;
	}

	/** True for {? = call ...}: the first parameter takes the function's value. */
	public boolean returnsValue() {
		return returnsValue;
	}

	void setEscaped(boolean escaped, boolean returnsValue) {
		this.escaped = escaped;
		this.returnsValue = returnsValue;
	}
}
