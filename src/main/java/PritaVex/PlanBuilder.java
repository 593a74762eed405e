package PritaVex;

/** Builds a plan's operand nodes from a query's expressions: the columns of its FROM items and its literals. */
public class PlanBuilder implements TreeContext {
	private final ConnectionContext context;

	/** @param context binds the constants built; null leaves them to be bound when first evaluated */
	public PlanBuilder(ConnectionContext context) {
		this.context = context;
	}

	/** The node of a column or a literal; null for any other expression (a function, a parameter, ...). */
	OperandNode node(Expression e) throws Exception {
		if (e instanceof ColumnRef && ((ColumnRef) e).getExpression() == null)
			return new OperandNode(new Row(sourceOf((ColumnRef) e), (ColumnRef) e, java.sql.Types.OTHER), this);
		if (!(e instanceof ValueNode) || ((ValueNode) e).hasName())
			return null;
		ValueExpression v = e.getValue();
		Object value = v.isNull() ? null : v.getObject();
		if (value instanceof java.util.Date)
			value = new DateTimeValue((java.util.Date) value);
		SelectQuery query = new SelectQuery(new Projection(new Column(v.isNull() ? java.sql.Types.NULL : v.getSqlType(), value, null)), null, null);
		if (context != null)
			query.bind(context);
		return new OperandNode(query, this);
	}

	/** A column between two bounds: the column's node, of the bounds' type, with the bounds as its pair of children. */
	OperandNode range(ColumnRef column, OperandNode low, OperandNode high) {
		TreeNodePair pair = new TreeNodePair(new Row(sourceOf(column), column, low.getKind()), this);
		pair.setLeft(low);
		pair.setRight(high);
		return pair;
	}

	private static String sourceOf(ColumnRef column) {
		SelectItem table = column.getTable();
		return table == null ? null : table.getAlias() != null && table.getAlias().length() > 0 ? table.getAlias() : table.getName();
	}
}
