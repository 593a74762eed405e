package PritaVex;

/** Writes statements and expressions as SQL text with a SqlVisitor made for each call. */
public class ExpressionTranslator {
	protected final SqlContext context;

	public ExpressionTranslator(SqlContext context) {
		this.context = context;
	}

	protected SqlVisitor createVisitor() {
		return new SqlVisitor(context);
	}

	public String translate(QueryNode statement) throws Exception {
		return createVisitor().translate(statement);
	}

	public String translate(Expression expression) throws Exception {
		return createVisitor().formatExpression(expression);
	}
}
