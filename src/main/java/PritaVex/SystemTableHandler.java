package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a query on one system table. A table over the data dictionary gives each of its columns an
 * expression ("NAME=expr", NULL for the others) over the dictionary views of source (a FROM clause, where
 * {catalog} is the catalog's name as a literal); prepare puts that SELECT in the place of the system table in
 * the query, which then runs on the source. Any other table returns the rows of getRows().
 */
abstract class SystemTableHandler {
	protected final ColumnDescription[] columns;
	private final QueryContext context;
	private final String source;
	private final String[] expressions;
	protected SqlStatement statement;
	protected String catalogName;
	protected String schemaName;
	protected ConnectionLogger logger;
	protected String logSource;
	private SqlStatement query;

	protected SystemTableHandler(ColumnDescription[] columns) {
		this(null, columns, null);
	}

	protected SystemTableHandler(QueryContext context, ColumnDescription[] columns, String source, String... expressions) {
		this.context = context;
		this.columns = columns;
		this.source = source;
		this.expressions = expressions;
	}

	public void setStatement(SqlStatement statement) { this.statement = statement; }
	public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
	public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
	public void setLogger(ConnectionLogger logger) { this.logger = logger; }
	public void setLogSource(String logSource) { this.logSource = logSource; }

	/** The expression of a column over the source, or NULL. */
	private String expression(String column) {
		for (String e : expressions)
			if (e.regionMatches(true, 0, column + "=", 0, column.length() + 1))
				return e.substring(column.length() + 1);
		return "NULL";
	}

	public void prepare() throws Exception {
		if (source == null || statement == null)
			return;
		String catalog = "'" + (StringUtils.isNullOrEmpty(catalogName) ? context.getCatalog() : catalogName).replace("'", "''") + "'";
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < columns.length; i++)
			sql.append(i > 0 ? ", " : "").append(expression(columns[i].getName())).append(" AS ").append(columns[i].getName());
		sql.append(' ').append(source);
		SelectItem table = statement.getFromClause();
		String alias = StringUtils.isNullOrEmpty(table.getAlias()) ? table.getName() : table.getAlias();
		statement.getSelectStatement().setFrom(SelectItem.fromQuery(SqlStatement.parse(sql.toString().replace("{catalog}", catalog)).getQuery()).withAlias(alias).build());
		query = SqlStatement.parse(new SqlWriter().write(statement.getResolveContext()));
	}

	public Cursor execute() throws Exception {
		if (query != null) {
			PlainSelectExecutor executor = new PlainSelectExecutor();
			executor.setConnection(context.getConnection());
			executor.setStatement(query);
			executor.prepare();
			return executor.execute(null);
		}
		MemoryResultSet result = new MemoryResultSet(columns, null);
		for (Object[] row : getRows()) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i + 1 < row.length; i += 2)
				for (int c = 0; c < columns.length; c++)
					if (columns[c].getName().equalsIgnoreCase((String) row[i]))
						values[c] = row[i + 1];
			result.addRow(values);
		}
		return result;
	}

	/** The rows of a table that is not read from the source, each as column names followed by their values. */
	protected List<Object[]> getRows() throws Exception {
		return new ArrayList<Object[]>();
	}
}
