package PritaVex;

/** left UNION|EXCEPT|INTERSECT [ALL] right. */
public class UnionNode extends QueryStatement {
	private QueryStatement left;
	private final SetOperator operator;
	private final boolean all;
	private QueryStatement right;

	public UnionNode(QueryStatement left, SetOperator operator, boolean all, QueryStatement right) {
		this.left = left;
		this.operator = operator;
		this.all = all;
		this.right = right;
	}

	public QueryStatement getLeft() {
		return left;
	}

	public SetOperator getOperator() {
		return operator;
	}

	public boolean isAll() {
		return all;
	}

	public QueryStatement getRight() {
		return right;
	}

	/** The left query's FROM item, or null when one of the queries has none. */
	@Override
	public SelectItem getFrom() {
		return left.getFrom() == null || right.getFrom() == null ? null : left.getFrom();
	}

	@Override
	public void setFrom(SelectItem from) {
		if (left.getFrom() == null)
			left.setFrom(from);
		if (right.getFrom() == null)
			right.setFrom(from);
	}
}
