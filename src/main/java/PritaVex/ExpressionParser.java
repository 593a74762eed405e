package PritaVex;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Parses the SQL the driver takes into statement and expression nodes: SELECT (joins, WHERE, GROUP BY, HAVING,
 * ORDER BY, LIMIT/OFFSET/FETCH, PIVOT/UNPIVOT through PivotParser), UNION/EXCEPT/MINUS/INTERSECT, INSERT, UPDATE,
 * DELETE, CALL/EXEC and the JDBC escapes {fn ...}, {d ...}, {t ...}, {ts ...}, {oj ...} and {[? =] call ...}.
 * Parameters are ?, @name and :name.
 */
public class ExpressionParser {
	private static final HashSet<String> RESERVED = new HashSet<String>(Arrays.asList("SELECT", "FROM", "WHERE", "GROUP",
			"HAVING", "ORDER", "BY", "UNION", "EXCEPT", "MINUS", "INTERSECT", "LIMIT", "OFFSET", "FETCH", "ON", "USING", "JOIN",
			"INNER", "LEFT", "RIGHT", "FULL", "CROSS", "OUTER", "NATURAL", "WHEN", "THEN", "ELSE", "END", "AND", "OR", "NOT",
			"AS", "SET", "VALUES", "FOR", "PIVOT", "UNPIVOT", "INTO", "IS", "IN", "LIKE", "BETWEEN", "ASC", "DESC", "NULLS",
			"DISTINCT", "ALL", "CASE", "ESCAPE", "OVER", "WITHIN"));
	private static final HashSet<String> NILADIC = new HashSet<String>(Arrays.asList("CURRENT_DATE", "CURRENT_TIMESTAMP",
			"CURRENT_TIME", "SYSDATE", "SYSTIMESTAMP", "LOCALTIMESTAMP", "CURRENT_USER", "USER"));
	private final RawQueryText text;

	public ExpressionParser(RawQueryText text) {
		this.text = text;
	}

	/** One expression read from text (the statement it belongs to gives no context here). */
	public static Expression parseExpression(RawQueryText text, QueryNode statement) throws Exception {
		return new ExpressionParser(text).parseExpression();
	}

	/** A select list read from text: items with their aliases, up to the first token that does not continue it. */
	public static ObjectList<RowDescriptor> parseList(RawQueryText text, SelectStatement statement) throws Exception {
		return new ExpressionParser(text).parseSelectList();
	}

	/** The name or value a token gives, as written. */
	public String parseToken(Token token) {
		return token.text;
	}

	/** True when the token can be an alias: a quoted name or a word that is not a keyword. */
	public boolean isAlias(Token token) {
		return token.type == Token.QUOTED || (token.type == Token.WORD && !RESERVED.contains(token.text.toUpperCase()));
	}

	/** A whole statement; the text must end after it (a final ; is allowed). */
	public QueryNode parseStatement() throws Exception {
		QueryNode node;
		Token t = text.peek();
		if (t.matches("SELECT") || t.matches("("))
			node = parseQuery();
		else if (t.matches("INSERT"))
			node = parseInsert();
		else if (t.matches("UPDATE"))
			node = parseUpdate();
		else if (t.matches("DELETE"))
			node = parseDelete();
		else if (t.matches("CALL") || t.matches("EXEC") || t.matches("EXECUTE") || t.matches("{"))
			node = parseCall(new CallStatement());
		else
			throw text.error(t.isEmpty() ? "The statement is empty." : "Statement not supported: " + t + ".");
		text.accept(";");
		if (!text.isAtEnd())
			throw text.error("Unexpected " + text.peek() + ".");
		return node;
	}

	// ---- queries

	public QueryStatement parseQuery() throws Exception {
		QueryStatement q = parseQueryTerm();
		while (text.peek().matches("UNION") || text.peek().matches("EXCEPT") || text.peek().matches("MINUS")) {
			SetOperator op = text.next().matches("UNION") ? SetOperator.UNION : SetOperator.EXCEPT;
			boolean all = text.accept("ALL");
			if (!all)
				text.accept("DISTINCT");
			q = new UnionNode(q, op, all, parseQueryTerm());
		}
		parseTail(q);
		if (q instanceof SelectStatement && text.peek().matches("FOR") && text.peek(1).matches("UPDATE")) {
			text.next();
			text.next();
			((SelectStatement) q).setForUpdate(true);
		}
		return q;
	}

	private QueryStatement parseQueryTerm() throws Exception {
		QueryStatement q = parseQueryPrimary();
		while (text.accept("INTERSECT")) {
			boolean all = text.accept("ALL");
			if (!all)
				text.accept("DISTINCT");
			q = new UnionNode(q, SetOperator.INTERSECT, all, parseQueryPrimary());
		}
		return q;
	}

	private QueryStatement parseQueryPrimary() throws Exception {
		if (text.accept("(")) {
			QueryStatement q = parseQuery();
			text.expect(")");
			q.setParenthesized(true);
			return q;
		}
		text.expect("SELECT");
		boolean distinct = text.accept("DISTINCT");
		if (!distinct)
			text.accept("ALL");
		SelectStatement s = new SelectStatement(parseSelectList(), null, null, null, null, distinct, null, null, false, null, null, false, null);
		if (text.accept("FROM")) {
			s.setFrom(parseTableReference(s, s.getJoins()));
			parseJoins(s, s.getJoins());
		}
		if (text.accept("WHERE"))
			s.setWhere(parseExpression());
		if (text.accept("GROUP")) {
			text.expect("BY");
			do {
				Expression e = parseExpression();
				s.getGroupBy().add(e instanceof ExpressionList ? (ExpressionList) e : new ExpressionList(new Expression[] { e }));
			} while (text.accept(","));
		}
		if (text.accept("HAVING"))
			s.setHaving(parseExpression());
		return s;
	}

	private void parseTail(QueryStatement q) throws Exception {
		if (text.accept("ORDER")) {
			text.expect("BY");
			parseOrderList(q.getOrderBy());
		}
		if (text.accept("LIMIT")) {
			Expression first = parseAdditive();
			if (text.accept(",")) {
				q.setOffset(first);
				q.setLimit(parseAdditive());
			} else {
				q.setLimit(first);
				if (text.accept("OFFSET"))
					q.setOffset(parseAdditive());
			}
			return;
		}
		if (text.accept("OFFSET")) {
			q.setOffset(parseAdditive());
			if (!text.accept("ROWS"))
				text.accept("ROW");
		}
		if (text.accept("FETCH")) {
			if (!text.accept("FIRST"))
				text.expect("NEXT");
			// with no count, one row
			q.setLimit(text.peek().matches("ROW") || text.peek().matches("ROWS") ? new ValueNode(ValueType.NUMBER, "1") : parseAdditive());
			if (!text.accept("ROWS"))
				text.expect("ROW");
			text.expect("ONLY");
		}
	}

	private void parseOrderList(ObjectList<Expression> list) throws Exception {
		do {
			Expression e = parseExpression();
			boolean desc = text.accept("DESC");
			if (!desc)
				text.accept("ASC");
			String nulls = null;
			if (text.accept("NULLS")) {
				if (!text.peek().matches("FIRST") && !text.peek().matches("LAST"))
					throw text.error("Expected FIRST or LAST but found " + text.peek() + ".");
				nulls = text.next().text.toUpperCase();
			}
			list.add(new OrderBy(e, desc, nulls));
		} while (text.accept(","));
	}

	/** A select list: items with their aliases. */
	public ObjectList<RowDescriptor> parseSelectList() throws Exception {
		ObjectList<RowDescriptor> list = new ObjectList<RowDescriptor>();
		do {
			if (text.accept("*")) {
				list.add(new DefaultRowDescriptor());
				continue;
			}
			int n = 0;
			while ((text.peek(n).type == Token.WORD || text.peek(n).type == Token.QUOTED) && text.peek(n + 1).matches("."))
				n += 2;
			if (n > 0 && text.peek(n).matches("*")) {
				FromSource qualifier = parseName(n / 2 - 1);
				text.expect(".");
				text.expect("*");
				list.add(new DefaultRowDescriptor(new SelectItem.Builder().withSource(qualifier).build()));
				continue;
			}
			Expression e = parseExpression();
			RowDescriptor item = e instanceof RowDescriptor ? (RowDescriptor) e : new ColumnRef((String) null, e);
			String alias = parseAlias();
			if (alias != null)
				item.setAlias(alias);
			list.add(item);
		} while (text.accept(","));
		return list;
	}

	private String parseAlias() throws Exception {
		if (text.accept("AS")) {
			Token t = text.next();
			if (t.type != Token.WORD && t.type != Token.QUOTED && t.type != Token.STRING)
				throw text.error("Expected an alias after AS but found " + t + ".");
			return parseToken(t);
		}
		return isAlias(text.peek()) ? parseToken(text.next()) : null;
	}

	// the parts of a name [[catalog.]schema.]name; dots is the number of dots expected
	private FromSource parseName(int dots) throws Exception {
		String[] parts = new String[3];
		for (int i = 0; i <= dots; i++) {
			if (i > 0)
				text.expect(".");
			Token t = text.next();
			if (t.type != Token.WORD && t.type != Token.QUOTED)
				throw text.error("Expected a name but found " + t + ".");
			if (i > 2)
				throw text.error("Too many parts in the name.");
			parts[i] = t.text;
		}
		return dots == 0 ? new FromSource(null, null, parts[0]) : dots == 1 ? new FromSource(null, parts[0], parts[1]) : new FromSource(parts[0], parts[1], parts[2]);
	}

	private FromSource parseQualifiedName() throws Exception {
		int n = 0;
		while (text.peek(n * 2 + 1).matches(".") && (text.peek(n * 2 + 2).type == Token.WORD || text.peek(n * 2 + 2).type == Token.QUOTED))
			n++;
		return parseName(n);
	}

	// a FROM item, or {oj item joins} whose joins go to the list given
	private SelectItem parseTableReference(SelectStatement s, ObjectList<Join> joins) throws Exception {
		if (text.accept("{")) {
			Token oj = text.next();
			if (!oj.matches("oj"))
				throw text.error("Unknown escape " + oj + ".");
			SelectItem item = parseTableReference(s, joins);
			parseJoins(s, joins);
			text.expect("}");
			return item;
		}
		SelectItem item;
		if (text.accept("(")) {
			if (!text.peek().matches("SELECT") && !text.peek().matches("("))
				throw text.error("Expected a query but found " + text.peek() + ".");
			QueryStatement q = parseQuery();
			text.expect(")");
			item = SelectItem.fromQuery(q).build();
		} else
			item = new SelectItem.Builder().withSource(parseQualifiedName()).build();
		if (text.peek().matches("PIVOT") || text.peek().matches("UNPIVOT"))
			return new PivotParser().parsePivot(item, s, text, this);
		item.alias = parseAlias();
		return item;
	}

	private void parseJoins(SelectStatement s, ObjectList<Join> joins) throws Exception {
		while (true) {
			String type;
			if (text.accept(","))
				type = ",";
			else if (text.accept("JOIN"))
				type = "JOIN";
			else if (text.accept("INNER")) {
				text.expect("JOIN");
				type = "INNER JOIN";
			} else if (text.accept("CROSS")) {
				text.expect("JOIN");
				type = "CROSS JOIN";
			} else if (text.peek().matches("LEFT") || text.peek().matches("RIGHT") || text.peek().matches("FULL")) {
				type = text.next().text.toUpperCase() + " OUTER JOIN";
				text.accept("OUTER");
				text.expect("JOIN");
			} else
				return;
			SelectItem item = parseTableReference(s, joins);
			Expression on = null;
			ObjectList<Expression> using = null;
			if (!type.equals(",") && !type.equals("CROSS JOIN")) {
				if (text.accept("USING")) {
					using = new ObjectList<Expression>();
					text.expect("(");
					do
						using.add(new ColumnRef(parseToken(text.next())));
					while (text.accept(","));
					text.expect(")");
				} else {
					text.expect("ON");
					on = parseExpression();
				}
			}
			joins.add(new Join(type, item, on, using));
		}
	}

	// ---- INSERT, UPDATE, DELETE, CALL

	private QueryNode parseInsert() throws Exception {
		text.expect("INSERT");
		text.expect("INTO");
		InsertStatement insert = new InsertStatement();
		insert.setTarget(new SelectItem.Builder().withSource(parseQualifiedName()).build());
		ObjectList<String> names = new ObjectList<String>();
		if (text.peek().matches("(") && !text.peek(1).matches("SELECT") && !text.peek(1).matches("(")) {
			text.next();
			do
				names.add(parseToken(text.next()));
			while (text.accept(","));
			text.expect(")");
		}
		if (text.accept("VALUES")) {
			text.expect("(");
			ObjectList<Expression> values = new ObjectList<Expression>();
			do
				values.add(parseExpression());
			while (text.accept(","));
			text.expect(")");
			if (!names.isEmpty() && names.size() != values.size())
				throw text.error("The INSERT statement has " + names.size() + " columns and " + values.size() + " values.");
			for (int i = 0; i < values.size(); i++)
				insert.getColumns().add(new ColumnRef(names.isEmpty() ? null : names.get(i), values.get(i)));
		} else {
			for (String name : names)
				insert.getColumns().add(new ColumnRef(name));
			insert.setQuery(parseQuery());
		}
		return insert;
	}

	private QueryNode parseUpdate() throws Exception {
		text.expect("UPDATE");
		UpdateStatement update = new UpdateStatement();
		SelectItem target = new SelectItem.Builder().withSource(parseQualifiedName()).build();
		if (!text.peek().matches("SET"))
			target.alias = parseAlias();
		update.setTarget(target);
		text.expect("SET");
		do {
			Expression column = parsePrimary();
			if (!(column instanceof ColumnRef))
				throw text.error("Expected a column name before =.");
			text.expect("=");
			update.getAssignments().add(new ColumnRef(((ColumnRef) column).getColumnName(), parseExpression()));
		} while (text.accept(","));
		if (text.accept("WHERE"))
			update.setWhere(parseExpression());
		return update;
	}

	private QueryNode parseDelete() throws Exception {
		text.expect("DELETE");
		text.accept("FROM");
		DeleteStatement delete = new DeleteStatement();
		SelectItem target = new SelectItem.Builder().withSource(parseQualifiedName()).build();
		if (!text.peek().matches("WHERE"))
			target.alias = parseAlias();
		delete.setTarget(target);
		if (text.accept("WHERE"))
			delete.setWhere(parseExpression());
		return delete;
	}

	/** Reads CALL proc(args), EXEC proc args or {[? =] call proc(args)} into call. */
	QueryNode parseCall(CallStatement call) throws Exception {
		boolean escaped = text.accept("{"), returnsValue = false;
		if (escaped && text.peek().type == Token.PARAM) {
			text.next();
			text.expect("=");
			returnsValue = true;
		}
		call.setEscaped(escaped, returnsValue);
		Token verb = text.next();
		if (!verb.matches("CALL") && (escaped || !verb.matches("EXEC") && !verb.matches("EXECUTE")))
			throw text.error("Expected CALL but found " + verb + ".");
		call.setTarget(new SelectItem.Builder().withSource(parseQualifiedName()).build());
		boolean parens = text.accept("(");
		if (parens ? !text.peek().matches(")") : !text.isAtEnd() && !text.peek().matches(";") && !text.peek().matches("}"))
			do {
				Token t = text.peek();
				boolean named = (t.type == Token.PARAM && !t.text.equals("?") && text.peek(1).matches("="))
						|| ((t.type == Token.WORD || t.type == Token.QUOTED) && text.peek(1).matches("=>"));
				if (named) {
					text.next();
					text.next();
					String name = t.type == Token.PARAM ? t.text.substring(1) : t.text;
					call.getBindings().add(new ColumnRef(name, parseExpression()));
				} else
					call.getArguments().add(parseExpression());
			} while (text.accept(","));
		if (parens)
			text.expect(")");
		if (escaped)
			text.expect("}");
		return call;
	}

	// ---- expressions

	public Expression parseExpression() throws Exception {
		Expression e = parseAnd();
		while (text.accept("OR"))
			e = new BinaryExpression(e, Operator.OR, parseAnd());
		return e;
	}

	private Expression parseAnd() throws Exception {
		Expression e = parseNot();
		while (text.accept("AND"))
			e = new BinaryExpression(e, Operator.AND, parseNot());
		return e;
	}

	private Expression parseNot() throws Exception {
		if (text.accept("NOT"))
			return new UnaryExpression(Operator.NOT, parseNot());
		return parsePredicate();
	}

	private Expression parsePredicate() throws Exception {
		if (text.accept("EXISTS")) {
			text.expect("(");
			QueryStatement q = parseQuery();
			text.expect(")");
			return new UnaryExpression(Operator.EXISTS, new SubqueryExpression(q));
		}
		Expression left = parseAdditive();
		Token t = text.peek();
		Operator op = null;
		if (t.type == Token.SYMBOL)
			switch (t.text) {
				case "=": op = Operator.EQUAL; break;
				case "<>": case "!=": op = Operator.NOT_EQUAL; break;
				case "<": op = Operator.SMALLER; break;
				case "<=": op = Operator.SMALLER_EQUAL; break;
				case ">": op = Operator.BIGGER; break;
				case ">=": op = Operator.BIGGER_EQUAL; break;
				default: break;
			}
		if (op != null) {
			text.next();
			return new BinaryExpression(left, op, parseAdditive());
		}
		if (text.accept("IS")) {
			boolean not = text.accept("NOT");
			if (text.accept("DISTINCT")) {
				text.expect("FROM");
				return new DistinctFromExpression(left, not ? Operator.NOT_DISTINCT_FROM : Operator.DISTINCT_FROM, parseAdditive());
			}
			text.expect("NULL");
			return new BinaryExpression(left, not ? Operator.IS_NOT : Operator.IS, ValueNode.nullValue());
		}
		boolean not = t.matches("NOT") && (text.peek(1).matches("IN") || text.peek(1).matches("LIKE") || text.peek(1).matches("BETWEEN"));
		if (not)
			text.next();
		if (text.accept("IN")) {
			text.expect("(");
			Expression right;
			if (text.peek().matches("SELECT"))
				right = new SubqueryExpression(parseQuery());
			else {
				ObjectList<Expression> items = new ObjectList<Expression>();
				do
					items.add(parseExpression());
				while (text.accept(","));
				right = new ExpressionList(items.toArray(new Expression[items.size()]));
			}
			text.expect(")");
			return new BinaryExpression(left, not ? Operator.NOT_IN : Operator.IN, right);
		}
		if (text.accept("LIKE")) {
			Expression right = parseAdditive();
			if (text.accept("ESCAPE"))
				right = new ExpressionList(new Expression[] { right, parseAdditive() });
			return new BinaryExpression(left, not ? Operator.NOT_LIKE : Operator.LIKE, right);
		}
		if (text.accept("BETWEEN")) {
			Expression low = parseAdditive();
			text.expect("AND");
			return new BinaryExpression(left, not ? Operator.NOT_BETWEEN : Operator.BETWEEN, new ExpressionList(new Expression[] { low, parseAdditive() }));
		}
		return left;
	}

	private Expression parseAdditive() throws Exception {
		Expression e = parseMultiplicative();
		while (true) {
			Operator op = text.accept("+") ? Operator.PLUS : text.accept("-") ? Operator.MINUS : text.accept("||") ? Operator.CONCAT : null;
			if (op == null)
				return e;
			e = new BinaryExpression(e, op, parseMultiplicative());
		}
	}

	private Expression parseMultiplicative() throws Exception {
		Expression e = parseUnary();
		while (true) {
			Operator op = text.accept("*") ? Operator.MULTIPLY : text.accept("/") ? Operator.DIVIDE : text.accept("%") ? Operator.MODULO : null;
			if (op == null)
				return e;
			e = new BinaryExpression(e, op, parseUnary());
		}
	}

	private Expression parseUnary() throws Exception {
		if (text.accept("+"))
			return parseUnary();
		if (text.accept("-")) {
			if (text.peek().type == Token.NUMBER)
				return new ValueNode(ValueType.NUMBER, "-" + text.next().text);
			return new UnaryExpression(Operator.NEGATE, parseUnary());
		}
		return parsePrimary();
	}

	private Expression parsePrimary() throws Exception {
		Token t = text.next();
		switch (t.type) {
			case Token.NUMBER:
				return new ValueNode(ValueType.NUMBER, t.text);
			case Token.STRING:
				return new ValueNode(ValueType.STRING, unquote(t.text));
			case Token.PARAM:
				return new ValueNode(t.text.equals("?") ? null : t.text, (ValueExpression) null);
			case Token.QUOTED:
				return parseNameExpression(t);
			case Token.WORD:
				break;
			default:
				if (t.matches("("))
					return parseParenthesized();
				if (t.matches("{"))
					return parseEscape();
				throw text.error("Unexpected " + t + ".", t);
		}
		String word = t.text.toUpperCase();
		boolean call = text.peek().matches("(");
		switch (word) {
			case "NULL": return ValueNode.nullValue();
			case "TRUE": case "FALSE": return new ValueNode(ValueType.BOOLEAN, word.toLowerCase());
			case "CASE": return parseCase();
			default: break;
		}
		if ((word.equals("DATE") || word.equals("TIME") || word.equals("TIMESTAMP")) && text.peek().type == Token.STRING)
			return new ValueNode(ValueType.valueOf(word), unquote(text.next().text));
		if (call && word.equals("CAST"))
			return parseCast();
		if (call && (word.equals("EXTRACT") || word.equals("POSITION"))) {
			text.next();
			Expression first = word.equals("EXTRACT") ? new FunctionCallExpression(parseToken(text.next()).toUpperCase(), null) : parseAdditive();
			String keyword = text.expect(word.equals("EXTRACT") ? "FROM" : "IN").text.toUpperCase();
			Expression second = parseExpression();
			text.expect(")");
			return new SqlFunctionExpression(word, first, keyword, second);
		}
		if (!call && NILADIC.contains(word) && !text.peek().matches("."))
			return new FunctionCallExpression(t.text, null);
		if (!call && RESERVED.contains(word))
			throw text.error("Unexpected " + t + ".", t);
		return parseNameExpression(t);
	}

	// a column [[schema.]table.]name, or a function [schema.][package.]name(args)
	private Expression parseNameExpression(Token first) throws Exception {
		ObjectList<String> parts = new ObjectList<String>();
		parts.add(first.text);
		while (text.peek().matches(".") && (text.peek(1).type == Token.WORD || text.peek(1).type == Token.QUOTED || text.peek(1).matches("*"))) {
			text.next();
			parts.add(text.next().text);
		}
		if (text.peek().matches("("))
			return parseFunction(String.join(".", parts));
		String name = parts.remove(parts.size() - 1);
		if (parts.isEmpty())
			return new ColumnRef(name);
		FromSource table = parts.size() == 1 ? new FromSource(null, null, parts.get(0))
				: parts.size() == 2 ? new FromSource(null, parts.get(0), parts.get(1)) : new FromSource(parts.get(0), parts.get(1), parts.get(2));
		return new ColumnRef(new SelectItem.Builder().withSource(table).build(), name);
	}

	private Expression parseFunction(String name) throws Exception {
		text.expect("(");
		ObjectList<Expression> args = new ObjectList<Expression>();
		if (text.peek().matches("*") && text.peek(1).matches(")")) {
			text.next();
			args.add(new ColumnRef("*"));
		} else if (!text.peek().matches(")")) {
			boolean distinct = text.accept("DISTINCT");
			if (!distinct)
				text.accept("ALL");
			do {
				Expression arg = parseExpression();
				args.add(distinct && args.isEmpty() ? new UnaryExpression(Operator.DISTINCT, arg) : arg);
			} while (text.accept(","));
		}
		text.expect(")");
		Expression e = new FunctionCallExpression(name, args);
		if (text.peek().matches("WITHIN") && text.peek(1).matches("GROUP")) {
			text.next();
			text.next();
			e = new BinaryExpression(e, Operator.WITHIN_GROUP, parseWindow());
		}
		if (text.accept("OVER"))
			e = new BinaryExpression(e, Operator.OVER, parseWindow());
		return e;
	}

	private WindowSpec parseWindow() throws Exception {
		text.expect("(");
		ObjectList<Expression> partition = null, order = null;
		if (text.accept("PARTITION")) {
			text.expect("BY");
			partition = new ObjectList<Expression>();
			do
				partition.add(parseExpression());
			while (text.accept(","));
		}
		if (text.accept("ORDER")) {
			text.expect("BY");
			order = new ObjectList<Expression>();
			parseOrderList(order);
		}
		StringBuilder frame = new StringBuilder();
		for (int depth = 0; depth > 0 || !text.peek().matches(")");) {
			Token t = text.next();
			if (t.isEmpty())
				throw text.error("Expected ')' but found " + t + ".");
			depth += t.matches("(") ? 1 : t.matches(")") ? -1 : 0;
			frame.append(frame.length() > 0 ? " " : "").append(t.text);
		}
		text.expect(")");
		return new WindowSpec(partition, order, frame.length() == 0 ? null : frame.toString());
	}

	private Expression parseCase() throws Exception {
		ObjectList<Expression> args = new ObjectList<Expression>();
		if (!text.peek().matches("WHEN"))
			args.add(parseExpression());
		while (text.accept("WHEN")) {
			Expression when = parseExpression();
			text.expect("THEN");
			args.add(new BinaryExpression(when, Operator.WHEN, parseExpression()));
		}
		if (args.isEmpty() || !(args.get(args.size() - 1) instanceof BinaryExpression))
			throw text.error("Expected WHEN but found " + text.peek() + ".");
		if (text.accept("ELSE"))
			args.add(parseExpression());
		text.expect("END");
		return new FunctionCallExpression("CASE", args);
	}

	// CAST(value AS type[(size[, scale])]): the arguments are the value, the type name and the sizes
	private Expression parseCast() throws Exception {
		text.expect("(");
		ObjectList<Expression> args = new ObjectList<Expression>();
		args.add(parseExpression());
		text.expect("AS");
		StringBuilder type = new StringBuilder();
		while (text.peek().type == Token.WORD || text.peek().type == Token.QUOTED)
			type.append(type.length() > 0 ? " " : "").append(text.next().text);
		if (type.length() == 0)
			throw text.error("Expected a type name but found " + text.peek() + ".");
		args.add(new ValueNode(ValueType.STRING, type.toString()));
		if (text.accept("(")) {
			do {
				Token size = text.next();
				if (size.type != Token.NUMBER)
					throw text.error("Expected a size but found " + size + ".", size);
				args.add(new ValueNode(ValueType.NUMBER, size.text));
			} while (text.accept(","));
			text.expect(")");
		}
		text.expect(")");
		return new FunctionCallExpression("CAST", args);
	}

	private Expression parseParenthesized() throws Exception {
		if (text.peek().matches("SELECT")) {
			QueryStatement q = parseQuery();
			text.expect(")");
			return new SubqueryExpression(q);
		}
		Expression e = parseExpression();
		if (text.peek().matches(",")) {
			ObjectList<Expression> items = new ObjectList<Expression>();
			items.add(e);
			while (text.accept(","))
				items.add(parseExpression());
			e = new ExpressionList(items.toArray(new Expression[items.size()]));
		} else if (e instanceof SubqueryExpression && !text.peek().matches(")")) {
			// a parenthesized query that goes on with a set operation: ((SELECT ...) UNION ...)
			QueryStatement q = ((SubqueryExpression) e).getQuery();
			q.setParenthesized(true);
			while (text.peek().matches("UNION") || text.peek().matches("EXCEPT") || text.peek().matches("MINUS") || text.peek().matches("INTERSECT")) {
				Token op = text.next();
				boolean all = text.accept("ALL");
				q = new UnionNode(q, op.matches("UNION") ? SetOperator.UNION : op.matches("INTERSECT") ? SetOperator.INTERSECT : SetOperator.EXCEPT, all, parseQueryTerm());
			}
			parseTail(q);
			e = new SubqueryExpression(q);
		}
		text.expect(")");
		return e;
	}

	// {fn function(...)}, {d 'date'}, {t 'time'}, {ts 'timestamp'}
	private Expression parseEscape() throws Exception {
		Token kind = text.next();
		Expression e;
		if (kind.matches("fn"))
			e = parseExpression();
		else if ((kind.matches("d") || kind.matches("t") || kind.matches("ts")) && text.peek().type == Token.STRING)
			e = new ValueNode(kind.matches("d") ? ValueType.DATE : kind.matches("t") ? ValueType.TIME : ValueType.TIMESTAMP, unquote(text.next().text));
		else
			throw text.error("Unknown escape " + kind + ".", kind);
		text.expect("}");
		return e;
	}

	// the text of a quoted string: the quotes taken off, doubled quotes single (N'...' as '...')
	private static String unquote(String s) {
		int start = s.indexOf('\'');
		return s.substring(start + 1, s.length() - 1).replace("''", "'");
	}
}
