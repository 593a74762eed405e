package PritaVex;

import java.util.EnumSet;

/**
 * Collects the conditions a FROM item's ON criteria put on its columns: from the AND-ed comparisons of a column with
 * a column or a literal (a literal on the left is turned round), IS [NOT] NULL and BETWEEN, the predicate on each column.
 */
public class ConditionResolver {
	private static final EnumSet<Operator> COMPARISONS = EnumSet.of(Operator.SMALLER, Operator.SMALLER_EQUAL, Operator.EQUAL,
		Operator.BIGGER_EQUAL, Operator.BIGGER, Operator.IS, Operator.IS_NOT, Operator.NOT_EQUAL);

	/**
	 * @param join  the index of the join whose ON criteria are read; -1 for every join of the item
	 * @param level where the terms' values come from
	 * @return the predicate on each column, or null when the criteria set none
	 */
	public ColumnConditionMap resolve(SelectItem item, int join, ValueSource level, PlanBuilder builder) throws Exception {
		ObjectList<Join> joins = item == null ? null : item.getJoins();
		if (joins == null)
			return null;
		ColumnConditionMap map = new ColumnConditionMap();
		for (int i = 0; i < joins.size(); i++)
			if ((join < 0 || join == i) && joins.get(i).getOn() != null)
				addConditions(joins.get(i).getOn(), level, builder, map);
		return map.isEmpty() ? null : map;
	}

	private static void addConditions(Expression e, ValueSource level, PlanBuilder builder, ColumnConditionMap map) throws Exception {
		if (!(e instanceof BinaryExpression))
			return;
		BinaryExpression b = (BinaryExpression) e;
		Operator op = b.getOperator();
		if (op == Operator.AND) {
			addConditions(b.getLeft(), level, builder, map);
			addConditions(b.getRight(), level, builder, map);
			return;
		}
		if (op == Operator.BETWEEN) {
			ObjectList<Expression> bounds = ((ExpressionList) b.getRight()).getItems();
			OperandNode low = builder.node(bounds.get(0)), high = builder.node(bounds.get(1));
			if (b.getLeft() instanceof ColumnRef && builder.node(b.getLeft()) != null && low != null && high != null)
				add(map, builder.range((ColumnRef) b.getLeft(), low, high), new Term(low, Operator.BIGGER_EQUAL, level),
					new Term(high, Operator.SMALLER_EQUAL, level));
			return;
		}
		if (!COMPARISONS.contains(op))
			return;
		OperandNode left = builder.node(b.getLeft()), right = builder.node(b.getRight());
		if (left == null || right == null || left.isConstant() && right.isConstant())
			return;
		if (left.isConstant()) {
			OperandNode column = right;
			right = left;
			left = column;
			op = op == Operator.SMALLER ? Operator.BIGGER : op == Operator.BIGGER ? Operator.SMALLER
				: op == Operator.SMALLER_EQUAL ? Operator.BIGGER_EQUAL : op == Operator.BIGGER_EQUAL ? Operator.SMALLER_EQUAL : op;
		}
		add(map, left, new Term(right, op, level));
	}

	private static void add(ColumnConditionMap map, OperandNode column, Term... terms) {
		Predicate predicate = map.get(column);
		if (predicate == null)
			map.put(column, predicate = new Predicate(column, new OperandConditionRow()));
		for (Term term : terms)
			predicate.get(0).add(term);
	}
}
