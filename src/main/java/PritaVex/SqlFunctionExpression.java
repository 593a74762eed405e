package PritaVex;

/** NAME(first KEYWORD second): POSITION(a IN b), EXTRACT(unit FROM d). */
public class SqlFunctionExpression extends SqlFunctionReference {
	private final String name;
	private Expression first;
	private final String keyword;
	private Expression second;

	public SqlFunctionExpression(String name, Expression first, String keyword, Expression second) {
		this.name = name;
		this.first = first;
		this.keyword = keyword;
		this.second = second;
	}

	@Override
	public Expression getFunction() {
		return this;
	}

	@Override
	public String getName() {
		return name;
	}

	public Expression getFirstArgument() {
		return first;
	}

	public String getKeyword() {
		return keyword;
	}

	public Expression getSecondArgument() {
		return second;
	}
}
