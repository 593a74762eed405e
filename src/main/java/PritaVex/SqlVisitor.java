package PritaVex;

import java.util.List;

/**
 * Writes parsed statements and expressions as SQL text. Statements are appended to output; expressions are returned
 * as text. A dialect overrides the format methods it writes in its own way.
 */
public class SqlVisitor {
	protected final SqlContext context;
	protected StringBuilder output = new StringBuilder();

	public SqlVisitor(SqlContext context) {
		this.context = context;
	}

	/** The SQL text of a statement. */
	public String translate(QueryNode statement) throws Exception {
		StringBuilder saved = output;
		output = new StringBuilder();
		try {
			appendStatement(statement);
			return output.toString();
		} finally {
			output = saved;
		}
	}

	protected void appendStatement(QueryNode node) throws Exception {
		if (node instanceof SelectStatement)
			appendSelect((SelectStatement) node);
		else if (node instanceof UnionNode) {
			UnionNode union = (UnionNode) node;
			appendOperand(union.getLeft());
			output.append(' ');
			appendSetOperator(union);
			output.append(' ');
			appendOperand(union.getRight());
			appendTail(union);
		} else if (node instanceof InsertStatement)
			appendInsert((InsertStatement) node);
		else if (node instanceof UpdateStatement) {
			UpdateStatement update = (UpdateStatement) node;
			output.append("UPDATE ").append(formatFromItem(update.getTarget())).append(" SET ");
			for (int i = 0; i < update.getAssignments().size(); i++) {
				ColumnRef c = update.getAssignments().get(i);
				output.append(i > 0 ? ", " : "").append(formatName(c.getColumnName())).append(" = ").append(formatExpression(c.getExpression()));
			}
			appendWhere(update.getWhere());
		} else if (node instanceof DeleteStatement) {
			output.append("DELETE FROM ").append(formatFromItem(node.getTarget()));
			appendWhere(((DeleteStatement) node).getWhere());
		} else if (node instanceof CallStatement) {
			CallStatement call = (CallStatement) node;
			output.append("CALL ").append(formatSource(call.getTarget().getSource())).append('(').append(formatList(call.getArguments()));
			for (int i = 0; i < call.getBindings().size(); i++) {
				RowDescriptor b = call.getBindings().get(i);
				output.append(i > 0 || !call.getArguments().isEmpty() ? ", " : "").append(formatName(b.getName()));
				if (b instanceof ColumnRef)
					output.append(" => ").append(formatExpression(((ColumnRef) b).getExpression()));
			}
			output.append(')');
		} else
			throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.STMT, "Statement not supported: " + node.getClass().getSimpleName() + "."));
	}

	private void appendSelect(SelectStatement s) throws Exception {
		output.append(s.isDistinct() ? "SELECT DISTINCT " : "SELECT ");
		for (int i = 0; i < s.getColumns().size(); i++)
			output.append(i > 0 ? ", " : "").append(formatColumn(s.getColumns().get(i)));
		if (s.getFrom() != null) {
			output.append(" FROM ").append(formatFromItem(s.getFrom()));
			for (Join j : s.getJoins()) {
				output.append(j.getType().equals(",") ? ", " : " " + j.getType() + " ").append(formatFromItem(j.getItem()));
				if (j.getOn() != null)
					output.append(" ON ").append(formatExpression(j.getOn()));
				if (j.getUsing() != null)
					output.append(" USING (").append(formatList(j.getUsing())).append(')');
			}
		}
		appendWhere(s.getWhere());
		if (!s.getGroupBy().isEmpty()) {
			output.append(" GROUP BY ");
			for (int i = 0; i < s.getGroupBy().size(); i++) {
				ExpressionList g = s.getGroupBy().get(i);
				output.append(i > 0 ? ", " : "").append(g.getItems().size() == 1 ? formatExpression(g.getItems().get(0)) : formatExpressionList(g));
			}
		}
		if (s.getHaving() != null)
			output.append(" HAVING ").append(formatExpression(s.getHaving()));
		appendTail(s);
		if (s.isForUpdate())
			output.append(" FOR UPDATE");
	}

	private void appendWhere(Expression where) throws Exception {
		if (where != null)
			output.append(" WHERE ").append(formatExpression(where));
	}

	// a query of a set operation, in parentheses when written so or when it has its own ORDER BY or limit
	private void appendOperand(QueryStatement q) throws Exception {
		boolean parens = q.isParenthesized() || !q.getOrderBy().isEmpty() || q.getLimit() != null || q.getOffset() != null;
		output.append(parens ? "(" : "");
		appendStatement(q);
		output.append(parens ? ")" : "");
	}

	// ORDER BY, OFFSET and the row limit (in the standard OFFSET ... ROWS FETCH NEXT ... ROWS ONLY form)
	private void appendTail(QueryStatement q) throws Exception {
		if (!q.getOrderBy().isEmpty())
			output.append(" ORDER BY ").append(formatList(q.getOrderBy()));
		if (q.getOffset() != null)
			output.append(" OFFSET ").append(formatExpression(q.getOffset())).append(" ROWS");
		if (q.getLimit() != null)
			output.append(" FETCH NEXT ").append(formatExpression(q.getLimit())).append(" ROWS ONLY");
	}

	private void appendInsert(InsertStatement insert) throws Exception {
		output.append("INSERT INTO ").append(formatFromItem(insert.getTarget()));
		ObjectList<ColumnRef> columns = insert.getColumns();
		if (!columns.isEmpty() && columns.get(0).getColumnName() != null) {
			output.append(" (");
			for (int i = 0; i < columns.size(); i++)
				output.append(i > 0 ? ", " : "").append(formatName(columns.get(i).getColumnName()));
			output.append(')');
		}
		if (insert.getQuery() != null) {
			output.append(' ');
			appendStatement(insert.getQuery());
			return;
		}
		output.append(" VALUES (");
		for (int i = 0; i < columns.size(); i++)
			output.append(i > 0 ? ", " : "").append(formatExpression(columns.get(i).getExpression()));
		output.append(')');
	}

	public void appendSetOperator(QueryStatement stmt) {
		UnionNode node = (UnionNode) stmt;
		output.append(node.getOperator().name()).append(node.isAll() ? " ALL" : "");
	}

	/** A FROM item: the table or (query), then its PIVOT clause or alias. */
	public String formatFromItem(SelectItem item) throws Exception {
		String sql = item.getSource() != null ? formatSource(item.getSource()) : "(" + translate(item.getQuery()) + ")";
		if (item.getPivot() != null)
			return sql + formatPivot(item.getPivot(), item);
		return item.getAlias() == null || item.getAlias().length() == 0 ? sql : sql + " " + formatName(item.getAlias());
	}

	protected String formatSource(FromSource source) {
		StringBuilder sb = new StringBuilder();
		if (source.getCatalog() != null)
			sb.append(formatName(source.getCatalog())).append('.');
		if (source.getSchema() != null)
			sb.append(formatName(source.getSchema())).append('.');
		return sb.append(formatName(source.getName())).toString();
	}

	/** What the columns of a FROM item are qualified with: its alias, else its table's name. */
	protected String formatQualifier(SelectItem item) {
		if (item.getAlias() != null && item.getAlias().length() > 0)
			return formatName(item.getAlias());
		return item.getSource() != null ? formatSource(item.getSource()) : formatName(item.getName());
	}

	public String formatPivot(PivotClause pivot, SelectItem item) throws Exception {
		return new PivotParser().toSql(pivot, this);
	}

	/** A select list item: the expression and its alias. */
	public String formatColumn(RowDescriptor column) throws Exception {
		String sql = formatExpression(column);
		return column.hasAlias() ? sql + " AS " + formatName(column.getAlias()) : sql;
	}

	public String formatExpression(Expression expr) throws Exception {
		if (expr instanceof ValueNode)
			return formatValue((ValueNode) expr);
		if (expr instanceof ColumnRef) {
			ColumnRef c = (ColumnRef) expr;
			if (c.getExpression() != null)
				return formatExpression(c.getExpression());
			String name = "*".equals(c.getColumnName()) ? "*" : formatName(c.getColumnName());
			return c.getTable() == null ? name : formatQualifier(c.getTable()) + "." + name;
		}
		if (expr instanceof DefaultRowDescriptor) {
			SelectItem t = ((DefaultRowDescriptor) expr).getTable();
			return t == null ? "*" : formatQualifier(t) + ".*";
		}
		if (expr instanceof FunctionCallExpression)
			return formatFunctionCall((FunctionCallExpression) expr);
		if (expr instanceof SqlFunctionReference)
			return formatFunctionReference((SqlFunctionReference) expr);
		if (expr instanceof BinaryExpression)
			return formatBinary((BinaryExpression) expr);
		if (expr instanceof UnaryExpression) {
			UnaryExpression u = (UnaryExpression) expr;
			String operand = formatOperand(u.getOperand(), u.getOperator().getPrecedence(), false);
			if (u.getOperator() == Operator.NEGATE)
				return operand.startsWith("-") ? "-(" + operand + ")" : "-" + operand;
			return u.getOperator().getText() + " " + operand;
		}
		if (expr instanceof ExpressionList)
			return formatExpressionList((ExpressionList) expr);
		if (expr instanceof SubqueryExpression)
			return "(" + translate(((SubqueryExpression) expr).getQuery()) + ")";
		if (expr instanceof OrderBy) {
			OrderBy o = (OrderBy) expr;
			return formatExpression(o.getExpression()) + (o.isDescending() ? " DESC" : "") + (o.getNulls() != null ? " NULLS " + o.getNulls() : "");
		}
		if (expr instanceof WindowSpec) {
			WindowSpec w = (WindowSpec) expr;
			StringBuilder sb = new StringBuilder("(");
			if (w.getPartitionBy() != null)
				sb.append("PARTITION BY ").append(formatList(w.getPartitionBy()));
			if (w.getOrderBy() != null)
				sb.append(sb.length() > 1 ? " " : "").append("ORDER BY ").append(formatList(w.getOrderBy()));
			if (w.getFrame() != null)
				sb.append(sb.length() > 1 ? " " : "").append(w.getFrame());
			return sb.append(')').toString();
		}
		throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.STMT, "Expression not supported: " + expr.getClass().getSimpleName() + "."));
	}

	private String formatBinary(BinaryExpression b) throws Exception {
		Operator op = b.getOperator();
		int p = op.getPrecedence();
		String left = formatOperand(b.getLeft(), p, false);
		switch (op) {
			case WHEN:
				return "WHEN " + formatExpression(b.getLeft()) + " THEN " + formatExpression(b.getRight());
			case OVER:
			case WITHIN_GROUP:
				return left + " " + op.getText() + " " + formatExpression(b.getRight());
			case BETWEEN:
			case NOT_BETWEEN: {
				List<Expression> bounds = ((ExpressionList) b.getRight()).getItems();
				return left + " " + op.getText() + " " + formatOperand(bounds.get(0), p, true) + " AND " + formatOperand(bounds.get(1), p, true);
			}
			case LIKE:
			case NOT_LIKE:
				if (b.getRight() instanceof ExpressionList) {
					List<Expression> items = ((ExpressionList) b.getRight()).getItems();
					return left + " " + op.getText() + " " + formatOperand(items.get(0), p, true) + " ESCAPE " + formatOperand(items.get(1), p, true);
				}
				break;
			case IN:
			case NOT_IN:
				return left + " " + op.getText() + " " + formatExpression(b.getRight());
			default:
				break;
		}
		return left + " " + op.getText() + " " + formatOperand(b.getRight(), p, true);
	}

	// an operand, in parentheses when its operator binds less tightly than the one it stands under
	private String formatOperand(Expression e, int precedence, boolean right) throws Exception {
		String sql = formatExpression(e);
		int own = e instanceof BinaryExpression ? ((BinaryExpression) e).getOperator().getPrecedence()
				: e instanceof UnaryExpression ? ((UnaryExpression) e).getOperator().getPrecedence() : 10;
		return own < precedence || (right && own == precedence && precedence < 9) ? "(" + sql + ")" : sql;
	}

	public String formatFunctionCall(FunctionCallExpression fc) throws Exception {
		ObjectList<Expression> args = fc.getArgs();
		if (args == null)
			return fc.getName();
		if (fc.getName().equalsIgnoreCase("CASE")) {
			StringBuilder sb = new StringBuilder("CASE");
			for (Expression a : args)
				sb.append(' ').append(a instanceof BinaryExpression && ((BinaryExpression) a).getOperator() == Operator.WHEN || a == args.get(0) ? "" : "ELSE ").append(formatExpression(a));
			return sb.append(" END").toString();
		}
		if (fc.getName().equalsIgnoreCase("CAST") && args.size() >= 2) {
			StringBuilder sb = new StringBuilder("CAST(").append(formatExpression(args.get(0))).append(" AS ").append(args.get(1).getValue().getString(""));
			if (args.size() > 2)
				sb.append('(').append(formatList(args.subList(2, args.size()))).append(')');
			return sb.append(')').toString();
		}
		return fc.getName() + "(" + formatList(args) + ")";
	}

	public String formatFunctionReference(SqlFunctionReference sf) throws Exception {
		return formatSqlFunction((SqlFunctionExpression) sf.getFunction());
	}

	public String formatSqlFunction(SqlFunctionExpression af) throws Exception {
		return af.getName() + "(" + formatExpression(af.getFirstArgument()) + " " + af.getKeyword() + " " + formatExpression(af.getSecondArgument()) + ")";
	}

	/** A literal in SQL form, or a parameter in the dialect's marker. */
	public String formatValue(ValueNode vc) {
		if (!vc.hasValue())
			return vc.hasName() ? vc.toSql(context.getFormat()) : "?";
		ValueExpression v = vc.getValue();
		switch (v.getValueType()) {
			case NULL:
				return "NULL";
			case NUMBER:
				return v.getRawValue();
			case BOOLEAN:
				return v.getRawValue().toUpperCase();
			case STRING: {
				StringBuilder sb = new StringBuilder();
				appendEscaped(sb, v.getRawValue(), new Character[] { '\'' });
				return sb.toString();
			}
			default: {
				StringBuilder sb = new StringBuilder(v.getValueType().name()).append(' ');
				appendEscaped(sb, v.getRawValue(), new Character[] { '\'' });
				return sb.toString();
			}
		}
	}

	public String formatExpressionList(ExpressionList list) throws Exception {
		return "(" + formatList(list.getItems()) + ")";
	}

	protected String formatList(List<Expression> list) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Expression e : list)
			sb.append(sb.length() > 0 ? ", " : "").append(formatExpression(e));
		return sb.toString();
	}

	/** A name as SQL: kept when quoted or a plain word (unless every name is to be quoted), else quoted. */
	public String formatName(String name) {
		if (name == null || name.startsWith("\""))
			return name;
		if (!context.isQuoteIdentifiers() && name.matches("[A-Za-z_][A-Za-z0-9_$#]*"))
			return name;
		return String.format(context.getFormat().getQuoteFormat(), name.replace("\"", "\"\""));
	}

	/** Appends text between the first quote character, each of the quote characters in it doubled. */
	public void appendEscaped(StringBuilder sb, String text, Character[] quotes) {
		sb.append(quotes[0].charValue());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			for (Character q : quotes)
				if (q.charValue() == c)
					sb.append(c);
			sb.append(c);
		}
		sb.append(quotes[0].charValue());
	}
}
