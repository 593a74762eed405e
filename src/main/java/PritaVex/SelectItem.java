package PritaVex;

/**
 * A FROM item: a table (its source name) or a derived table (a query), with an alias and an optional PIVOT/UNPIVOT.
 * A table, and a derived table whose query is more than a plain SELECT block, read from themselves; for a plain
 * block getColumns, getFrom, getJoins, getWhere, getGroupBy and getHaving give its parts.
 */
public class SelectItem {
	private FromSource source;
	private QueryStatement query;
	private PivotClause pivot;
	String alias;

	public static Builder named(String name) {
		Builder b = new Builder();
		b.item.source = new FromSource(null, null, name);
		return b;
	}

	public static Builder fromQuery(QueryStatement query) {
		Builder b = new Builder();
		b.item.query = query;
		return b;
	}

	/** A FROM item over columns, from and joins; with no columns, a copy of the item from. */
	public static Builder builder(ObjectList<RowDescriptor> columns, SelectItem from, ObjectList<Join> joins) {
		Builder b = new Builder();
		if (columns == null) {
			b.item.source = from.source;
			b.item.query = from.query;
		} else
			b.block = new SelectStatement(columns, joins, null, null, null, false, from, null, false, null, null, false, null);
		return b;
	}

	public FromSource getSource() {
		return source;
	}

	public QueryStatement getQuery() {
		return query;
	}

	public PivotClause getPivot() {
		return pivot;
	}

	public String getAlias() {
		return alias;
	}

	/** The table's name, or the alias of a derived table ("NESTED_QUERY" when it has none). */
	public String getName() {
		if (source != null)
			return source.getName();
		return alias != null && alias.length() > 0 ? alias : "NESTED_QUERY";
	}

	public String getSchema() {
		return source == null ? null : source.getSchema();
	}

	public String getCatalog() {
		return source == null ? null : source.getCatalog();
	}

	/** Fills in the catalog and schema the table is named with. */
	public void fillNameParts(TableNameParts parts) {
		parts.setCatalogName(getCatalog());
		parts.setSchemaName(getSchema());
	}

	public boolean isDerived() {
		return query != null;
	}

	private SelectStatement block() {
		if (!(query instanceof SelectStatement))
			return null;
		SelectStatement s = (SelectStatement) query;
		boolean plain = !s.isDistinct() && !s.isForUpdate() && s.getOrderBy().isEmpty() && s.getLimit() == null && s.getOffset() == null;
		return plain ? s : null;
	}

	/** True for a derived table that only reads another derived table: its block has one FROM item, and no joins, WHERE, GROUP BY or HAVING. */
	public boolean isWrapped() {
		SelectStatement b = block();
		return b != null && b.getFrom() != null && b.getFrom().isDerived() && b.getJoins().isEmpty() && b.getWhere() == null
			&& b.getGroupBy().isEmpty() && b.getHaving() == null;
	}

	/** The derived table a wrapping item reads. */
	public SelectItem getWrapped() {
		return block().getFrom();
	}

	/** The query a derived table reads; null for a table. */
	public QueryNode getReference() {
		return query;
	}

	public ObjectList<RowDescriptor> getColumns() {
		return block() == null ? null : block().getColumns();
	}

	public SelectItem getFrom() {
		return block() == null ? this : block().getFrom();
	}

	public ObjectList<Join> getJoins() {
		return block() == null ? null : block().getJoins();
	}

	public Expression getWhere() {
		return block() == null ? null : block().getWhere();
	}

	public ObjectList<ExpressionList> getGroupBy() {
		return block() == null ? null : block().getGroupBy();
	}

	public Expression getHaving() {
		return block() == null ? null : block().getHaving();
	}

	public static class Builder {
		private final SelectItem item = new SelectItem();
		private SelectStatement block;

		/** The table read (null keeps the one given). */
		public Builder withSource(FromSource source) {
			if (source != null)
				item.source = source;
			return this;
		}

		public Builder withAlias(String alias) {
			item.alias = alias;
			return this;
		}

		public Builder withWhere(Expression where) {
			if (block != null)
				block.setWhere(where);
			return this;
		}

		public Builder withGroupBy(ObjectList<ExpressionList> groupBy) {
			if (block != null && groupBy != null)
				block.getGroupBy().addAll(groupBy);
			return this;
		}

		public Builder withHaving(Expression having) {
			if (block != null)
				block.setHaving(having);
			return this;
		}

		/** Adds a sort key to the query built (none when null). */
		public Builder withOrderBy(OrderBy order) {
			if (block != null && order != null)
				block.getOrderBy().add(order);
			return this;
		}

		public Builder withPivot(PivotClause pivot) {
			item.pivot = pivot;
			return this;
		}

		public SelectItem build() {
			if (block != null)
				item.query = block;
			return item;
		}
	}
}
