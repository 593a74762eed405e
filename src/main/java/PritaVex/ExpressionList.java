package PritaVex;

/** A parenthesized list of expressions: (a, b, ...). */
public class ExpressionList extends RowDescriptor {
	private ObjectList<Expression> items = new ObjectList<Expression>();

	public ExpressionList(Expression[] items) {
		for (Expression e : items)
			this.items.add(e);
	}

	public ObjectList<Expression> getItems() {
		return items;
	}
}
