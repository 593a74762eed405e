package PritaVex;

/** The SQL dialect a statement tree is written in: the engine's SqlWriter writes each of them. */
public class SqlDialects {
	public static SqlDialects forName(String name) {
		return new SqlDialects();
	}

	public String toSql(QueryNode node) throws Exception {
		return new SqlWriter().write(node);
	}
}
