package PritaVex;

/** Names the positional parameters (?, which have no name) of a statement @p1, @p2, ... by their place among its parameters, so each is written as a named marker. */
public class BindingRewriter {
	public void rewrite(SqlStatement stmt) throws Exception {
		if (stmt.getResolveContext() == null)
			return;
		int[] position = { 0 };
		SqlStatement.walk(stmt.getResolveContext(), node -> {
			if (node instanceof ValueNode && SqlStatement.isParameter((ValueNode) node)) {
				position[0]++;
				if (!((ValueNode) node).hasName())
					return ((ValueNode) node).withName("@p" + position[0]);
			}
			return node;
		});
	}
}
