package PritaVex;

/**
 * Visits the SELECT statements of a statement tree: the statement, each side of a set operation and
 * each derived table of FROM and JOIN; then hands the tree on to the next visitor of its chain.
 */
abstract class SelectVisitor {
	private final SelectVisitor next;

	protected SelectVisitor(SelectVisitor next) {
		this.next = next;
	}

	public void visit(QueryNode statement) throws Exception {
		walk(statement);
		if (next != null) next.visit(statement);
	}

	private void walk(QueryNode node) throws Exception {
		if (node instanceof UnionNode) {
			walk(((UnionNode) node).getLeft());
			walk(((UnionNode) node).getRight());
		} else if (node instanceof SelectStatement) {
			SelectStatement select = (SelectStatement) node;
			visitSelect(select);
			if (select.getFrom() != null && select.getFrom().getQuery() != null) walk(select.getFrom().getQuery());
			for (Join join : select.getJoins()) {
				if (join.getItem().getQuery() != null) walk(join.getItem().getQuery());
			}
		}
	}

	protected abstract void visitSelect(SelectStatement node) throws Exception;
}
