package PritaVex;

/** A query selecting one column; with no FROM and WHERE it gives a constant, known once bound to a context. */
public class SelectQuery extends Row {
	private final Projection select;
	private final SelectItem from;
	private final Expression where;
	private Value value;

	public SelectQuery(Projection select, SelectItem from, Expression where) {
		super(from == null ? null : from.getName(), null, select.getColumn().getType());
		this.select = select;
		this.from = from;
		this.where = where;
	}

	/** Works out the constant: the column's value as the column's SQL type. */
	public void bind(ConnectionContext context) throws Exception {
		Column column = select.getColumn();
		value = Evaluator.evaluate(new ScaledValue(column.getValue()), column.getType(), context);
	}

	@Override
	public Value evaluate(ConnectionContext context) throws Exception {
		if (value == null)
			bind(context);
		return value;
	}

	@Override
	public boolean isConstant() {
		return from == null && where == null;
	}

	@Override
	Object getBoundValue() {
		return value != null ? value.getObject() : select.getColumn().getValue();
	}

	@Override
	public Range getRange() {
		return select;
	}

	@Override
	public boolean isWildcard() {
		return false;
	}

	@Override
	public String toString() {
		return String.valueOf(getBoundValue());
	}
}
