package PritaVex;

/** SELECT [DISTINCT] columns [FROM from joins] [WHERE] [GROUP BY] [HAVING] [ORDER BY] [OFFSET/LIMIT] [FOR UPDATE]. */
public class SelectStatement extends QueryStatement {
	private final boolean distinct;
	private ObjectList<RowDescriptor> columns;
	private SelectItem from;
	private ObjectList<Join> joins;
	private Expression where;
	private ObjectList<ExpressionList> groupBy;
	private Expression having;
	private boolean forUpdate;

	public SelectStatement(ObjectList<RowDescriptor> columns, ObjectList<Join> joins, Expression where, ObjectList<ExpressionList> groupBy,
			ObjectList<Expression> orderBy, boolean distinct, SelectItem from, ObjectList<RowDescriptor> bindings, boolean forUpdate,
			Expression having, Expression limit, boolean parenthesized, SqlGenerationOptions options) {
		this.columns = columns;
		this.joins = joins == null ? new ObjectList<Join>() : joins;
		this.where = where;
		this.groupBy = groupBy == null ? new ObjectList<ExpressionList>() : groupBy;
		if (orderBy != null)
			getOrderBy().addAll(orderBy);
		this.distinct = distinct;
		this.from = from;
		if (bindings != null)
			getBindings().addAll(bindings);
		this.forUpdate = forUpdate;
		this.having = having;
		setLimit(limit);
		setParenthesized(parenthesized);
		setOptions(options);
	}

	/** A SELECT with no columns yet, read in the parse given. */
	public SelectStatement(ParseContext context) {
		this(new ObjectList<RowDescriptor>(), null, null, null, null, false, null, null, false, null, null, false, null);
		setContext(context);
	}

	public ObjectList<RowDescriptor> getColumns() {
		return columns;
	}

	public boolean isDistinct() {
		return distinct;
	}

	@Override
	public SelectItem getFrom() {
		return from;
	}

	public void setColumns(ObjectList<RowDescriptor> columns) {
		this.columns = columns;
	}

	/** Adds a condition to the WHERE clause (joined with AND). */
	public void addClause(Expression condition) {
		where = where == null ? condition : new BinaryExpression(where, Operator.AND, condition);
	}

	/** Adds terms to the ORDER BY clause. */
	public void addClause(ObjectList<Expression> orderBy) {
		getOrderBy().addAll(orderBy);
	}

	@Override
	public void setFrom(SelectItem from) {
		this.from = from;
	}

	/** The FROM item as a list, empty when there is none; the items joined to it are getJoins(). */
	public ObjectList<SelectItem> getSelectItems() {
		ObjectList<SelectItem> items = new ObjectList<SelectItem>();
		if (from != null)
			items.add(from);
		return items;
	}

	public ObjectList<Join> getJoins() {
		return joins;
	}

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}

	public ObjectList<ExpressionList> getGroupBy() {
		return groupBy;
	}

	public Expression getHaving() {
		return having;
	}

	void setHaving(Expression having) {
		this.having = having;
	}

	public boolean isForUpdate() {
		return forUpdate;
	}

	void setForUpdate(boolean forUpdate) {
		this.forUpdate = forUpdate;
	}
}
