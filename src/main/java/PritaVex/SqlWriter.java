package PritaVex;

import java.util.List;

/** Writes statement trees as SQL text: a whole statement, or the FROM items of a query tree, one line each, indented by depth. */
public class SqlWriter {
	private final SqlVisitor visitor = new SqlVisitor(SqlContext.DEFAULT);
	private final StringBuilder text = new StringBuilder();
	private boolean complete;

	public String write(QueryNode node) throws Exception {
		return visitor.translate(node);
	}

	public void writeNodes(int depth, List<SelectItem> items) throws Exception {
		if (complete)
			return;
		for (SelectItem item : items) {
			for (int i = 0; i < depth; i++)
				text.append('\t');
			text.append(visitor.formatFromItem(item)).append('\n');
		}
	}

	/** Marks the tree as written in full; no more lines are taken after it. */
	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
