package PritaVex;

/** A query: a SELECT or a set operation of queries, with its ORDER BY, OFFSET and row limit. */
public abstract class QueryStatement extends QueryNode {
	private ObjectList<Expression> orderBy = new ObjectList<Expression>();
	private Expression offset;
	private Expression limit;
	private boolean parenthesized;

	public abstract SelectItem getFrom();

	@Override
	public SelectItem getSelectItem() {
		return getFrom();
	}

	/** Sets the FROM item of each SELECT of the query that has none. */
	public abstract void setFrom(SelectItem from);

	public ObjectList<Expression> getOrderBy() {
		return orderBy;
	}

	public Expression getLimit() {
		return limit;
	}

	public void setLimit(Expression limit) {
		this.limit = limit;
	}

	public Expression getOffset() {
		return offset;
	}

	public void setOffset(Expression offset) {
		this.offset = offset;
	}

	/** True when the query was written in parentheses. */
	public boolean isParenthesized() {
		return parenthesized;
	}

	public void setParenthesized(boolean parenthesized) {
		this.parenthesized = parenthesized;
	}
}
