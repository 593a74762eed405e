package PritaVex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.UnaryOperator;

/** A SQL statement: its text and parsed tree, or the error that the parser found in the text. */
public class SqlStatement {
	private String text;
	private QueryNode root;
	private StatementType type;
	/** The error that the text gave, or null. */
	public Exception error;

	/** Parses text; a text the parser refuses sets error. */
	public SqlStatement(String text) {
		this.text = text;
		try {
			setRoot(new ExpressionParser(new RawQueryText(text)).parseStatement());
			root.setContext(new ParseContext());
		} catch (Exception e) {
			error = e;
		}
	}

	public SqlStatement(QueryNode root) {
		this(null, root, null);
	}

	public SqlStatement(String text, QueryNode root, StatementType type) {
		this.text = text;
		setRoot(root);
		if (type != null)
			this.type = type;
	}

	public static SqlStatement parse(String text) {
		return new SqlStatement(text);
	}

	public static SqlStatement parse(String text, SqlGenerationOptions options) {
		SqlStatement stmt = new SqlStatement(text);
		if (stmt.root != null)
			stmt.root.setOptions(options);
		return stmt;
	}

	/**
	 * Brings a statement to the form its SQL is written from: when every identifier is to be quoted, the unquoted ones
	 * are upper-cased as Oracle reads them (unless the options keep their case).
	 */
	public static void normalize(SqlStatement stmt, ConnectionProperties properties, NormalizationOptions options) throws Exception {
		QueryNode root = stmt.root;
		if (root == null || root.getOptions() == null || !root.getOptions().isQuoteIdentifiers() || options.isEnabled(NormalizationOptions.PRESERVE_CASE))
			return;
		walk(root, node -> {
			if (node instanceof RowDescriptor && ((RowDescriptor) node).hasAlias())
				((RowDescriptor) node).setAlias(fold(((RowDescriptor) node).getAlias()));
			if (node instanceof ColumnRef)
				((ColumnRef) node).setColumnName(fold(((ColumnRef) node).getColumnName()));
			if (node instanceof SelectItem)
				((SelectItem) node).alias = fold(((SelectItem) node).alias);
			if (node instanceof FromSource) {
				FromSource s = (FromSource) node;
				s.catalog = fold(s.catalog);
				s.schema = fold(s.schema);
				s.name = fold(s.name);
			}
			if (node instanceof PivotParser.PivotExpression) {
				ObjectList<String> aliases = ((PivotParser.PivotExpression) node).getInAliases();
				for (int i = 0; i < aliases.size(); i++)
					aliases.set(i, fold(aliases.get(i)));
			}
			return node;
		});
	}

	private static String fold(String name) {
		return name == null || name.startsWith("\"") || name.startsWith("'") || name.equals("*") ? name : name.toUpperCase();
	}

	/**
	 * Calls action on node and each node under it, in the order of the text (a class's fields are declared in that
	 * order, a subclass's before its base class's). The node action returns takes the place of the one given.
	 */
	static Object walk(Object node, UnaryOperator<Object> action) {
		if (node instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) node;
			for (int i = 0; i < list.size(); i++) {
				Object item = list.get(i), done = walk(item, action);
				if (done != item)
					list.set(i, done);
			}
			return node;
		}
		if (node instanceof Object[]) {
			Object[] array = (Object[]) node;
			for (int i = 0; i < array.length; i++)
				array[i] = walk(array[i], action);
			return node;
		}
		if (!(node instanceof Expression || node instanceof QueryNode || node instanceof SelectItem || node instanceof FromSource
				|| node instanceof Join || node instanceof PivotClause))
			return node;
		Object done = action.apply(node);
		if (done != node)
			return done;
		for (Class<?> c = node.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() || f.getType() == String.class)
					continue;
				try {
					f.setAccessible(true);
					Object value = f.get(node);
					Object walked = value == null ? null : walk(value, action);
					if (walked != value)
						f.set(node, walked);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		return node;
	}

	/** The parameters (?, @name, :name) of the statement in the order written. */
	ObjectList<ValueNode> getParameters() {
		ObjectList<ValueNode> params = new ObjectList<ValueNode>();
		if (root != null)
			walk(root, node -> {
				if (node instanceof ValueNode && isParameter((ValueNode) node))
					params.add((ValueNode) node);
				return node;
			});
		return params;
	}

	static boolean isParameter(ValueNode value) {
		return !value.hasValue();
	}

	public boolean hasParameters() {
		return !getParameters().isEmpty();
	}

	private void setRoot(QueryNode root) {
		this.root = root;
		if (root instanceof QueryStatement)
			type = StatementType.SELECT;
		else if (root instanceof InsertStatement)
			type = StatementType.INSERT;
		else if (root instanceof UpdateStatement)
			type = StatementType.UPDATE;
		else if (root instanceof DeleteStatement)
			type = StatementType.DELETE;
		else if (root instanceof CallStatement)
			type = ((CallStatement) root).isEscaped() ? StatementType.SP : StatementType.CALL;
	}

	/** The text of the statement; for a statement made from a tree, the tree in generic SQL. */
	public String getText() {
		if (text == null && root != null)
			try {
				text = new ExpressionTranslator(SqlContext.DEFAULT).translate(root);
			} catch (Exception e) {
				return null;
			}
		return text;
	}

	public StatementType getType() {
		return type;
	}

	/** The parsed tree, or null when the text could not be parsed. */
	public QueryNode getResolveContext() {
		return root;
	}

	/** The query, or null when the statement is no SELECT. */
	public QueryStatement getQuery() {
		return root instanceof QueryStatement ? (QueryStatement) root : null;
	}

	/** The SELECT, or null when the statement is no single SELECT. */
	public SelectStatement getSelectStatement() {
		return root instanceof SelectStatement ? (SelectStatement) root : null;
	}

	/** The FROM item of a SELECT (a table or a derived table), or null. */
	public SelectItem getFromClause() {
		SelectStatement select = getSelectStatement();
		return select == null ? null : select.getFrom();
	}
}
