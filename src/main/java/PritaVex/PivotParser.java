/*
 * Parses a PIVOT or UNPIVOT clause that follows a source into a PivotExpression carried by a new
 * SelectItem, and writes such an expression back out as SQL. parsePivot reads the keyword and an
 * opening parenthesis, then the list before FOR, then the list between FOR and IN. After that it
 * uses one of two IN parsers: parseInValues when the FOR list has more than one item, so each IN
 * entry is a tuple, and parseInColumns otherwise, so the entries form one flat list. Both parsers
 * append one alias per IN entry to a shared list, which toSql later pairs with the values by
 * index.
 */
package PritaVex;

public class PivotParser {
    /**
     * Parses the expression list in front of FOR and consumes FOR. If the last item came back
     * named FOR, the source text from the start position up to the current position is trimmed.
     * The trailing three characters are then cut off and the remainder is reparsed with a fresh
     * scanner, while FOR stays consumed in the original scanner. For example, "SUM(sales) FOR" is
     * reparsed as "SUM(sales) ". The list must be non-empty, or reading its last item throws.
     */
    private static ObjectList<RowDescriptor> parseForClause(SelectStatement statement, RawQueryText queryText) throws Exception {
        ObjectList<RowDescriptor> columns;
        int startPos = queryText.getPosition();
        columns = ExpressionParser.parseList(queryText, statement);

        // The last item swallowed the FOR keyword as its alias, so re-parse the text without it
        if(StringUtils.equalsIgnoreCase(columns.get(columns.size() - 1).getName(), "FOR")) {
            int clsPos = queryText.getPosition();
            String content = queryText.getSource().substring(startPos, clsPos).trim();
            content = content.substring(0, content.length() - "FOR".length());

            RawQueryText newScanner = new RawQueryText(content);
            columns = ExpressionParser.parseList(newScanner, statement);
        }
        else {
            queryText.expect("FOR");
        }
        return columns;
    }


    /**
     * Parses the list between FOR and IN, with or without parentheses. Each item is exactly one
     * token, turned into a ColumnRef through parser.parseToken, so an item is never a larger
     * expression. A comma continues the list and a right parenthesis or IN ends it; any other
     * token is read as the next item. For "(region, year) IN", this gives region and year, and
     * then the closing parenthesis is required.
     */
    private static ObjectList<RowDescriptor> parseAggregateList(RawQueryText queryText, ExpressionParser parser) throws Exception {
        ObjectList<RowDescriptor> result = new ObjectList<RowDescriptor>();
        boolean withParens = false;
        if(queryText.peek().matches(Token.LEFT_PAREN.text)) {
            queryText.next();
            withParens = true;
        }

        while (!queryText.isAtEnd()) {
            // Parse items
            Token tk = queryText.next();
            ColumnRef aggFunc = new ColumnRef(parser.parseToken(tk));
            result.add(aggFunc);

            // If there is a comma, then skip it and try to parse another item;
            // a right paren or IN ends the list
            Token nextFuncToken = queryText.peek();
            if (nextFuncToken.matches(",")) {
                queryText.next();
            } else if (nextFuncToken.matches(Token.RIGHT_PAREN.text) || nextFuncToken.matches("IN")) {
                break;
            }
        }

        if(withParens) {
            queryText.expect(Token.RIGHT_PAREN.text);
        }
        return result;
    }

    /**
     * Parses "IN (...)" when the FOR list has several items. Each entry may be a parenthesized
     * tuple of expressions followed by an optional alias, and each entry becomes one Expression
     * array in the result, with its alias at the same index in aliases. A null expression fails
     * with "Invalid expression.".
     */
    private ObjectList<Expression[]> parseInValues(SelectStatement statement, RawQueryText queryText, ObjectList<String> aliases, ExpressionParser parser) throws Exception {
        queryText.expect("IN");
        queryText.expect(Token.LEFT_PAREN.text);
        ObjectList<Expression[]> inList = new ObjectList<Expression[]>();
        while (!queryText.isAtEnd()) {
            boolean withParens = false;
            if(queryText.peek().matches(Token.LEFT_PAREN.text)) {
                queryText.next();
                withParens = true;
            }

            ObjectList<Expression> values = new ObjectList<Expression>();
            // Only the first token of each expression in the tuple is recorded here; these tokens
            // make up the default alias.
            ObjectList<Token> tokenList = new ObjectList<Token>();
            while (!queryText.isAtEnd()) {
                // Parse items
                tokenList.add(queryText.peek());
                Expression colExpr = ExpressionParser.parseExpression(queryText, (QueryNode) statement);
                if (colExpr == null) {
                    throw QueryExceptionFactory.wrap(new ErrorInfo(ErrorCode.STMT, "Invalid expression."));
                }
                values.add(colExpr);

                // If there is a comma, then skip it and try to parse another
                if (queryText.peek().matches(",") ) {
                    queryText.next();
                } else {
                    break;
                }
            }

            if(withParens) {
                queryText.expect(Token.RIGHT_PAREN.text);
            }
            Expression[] array = values.toArray(new Expression[values.size()]);
            inList.add(array);

            String asName = "";
            Token nextToken = queryText.peek();
            // An explicit alias is present when the next token is neither a comma nor a closing
            // parenthesis; a leading AS is skipped. Otherwise the recorded tokens are joined with
            // underscores, so the tuple (1, 2) gets the alias "1_2".
            if (!nextToken.matches(",") && !nextToken.matches(Token.RIGHT_PAREN.text)) {
                if (nextToken.matches("AS")) {
                    queryText.next();
                }
                asName = parser.parseToken(queryText.next());
            } else {
                asName = joinTokenTexts(tokenList);
            }

            aliases.add(asName);

            if(queryText.peek().matches(",")) {
                queryText.next();
            } else {
                break;
            }
        }
        // Consumes the parenthesis that closes the whole IN list.
        queryText.expect(Token.RIGHT_PAREN.text);
        return inList;
    }

    /**
     * Parses "IN (...)" for a single FOR item. Every entry goes into one shared Expression array,
     * so the result always holds exactly one element, while aliases gains one alias per entry.
     * With no explicit alias, the alias is the text of the entry's first token. For example, "IN
     * (q1, q2 AS second)" gives values [q1, q2], the text of q1 as the first alias, and the parsed
     * second token as the second alias.
     */
    private ObjectList<Expression[]> parseInColumns(SelectStatement statement, RawQueryText queryText, ObjectList<String> aliases, ExpressionParser parser) throws Exception {
        queryText.expect("IN");
        queryText.expect(Token.LEFT_PAREN.text);
        ObjectList<Expression[]> inList = new ObjectList<Expression[]>();
        ObjectList<Expression> values = new ObjectList<Expression>();
        while (!queryText.isAtEnd()) {
            // Parse items
            Token prevToken = queryText.peek();
            Expression colExpr = ExpressionParser.parseExpression(queryText, (QueryNode) statement);
            if (colExpr == null) {
                throw QueryExceptionFactory.wrap(new ErrorInfo(ErrorCode.STMT, "Invalid expression."));
            }
            values.add(colExpr);

            String asName = "";
            Token nextToken = queryText.peek();
            if (!nextToken.matches(",") && !nextToken.matches(Token.RIGHT_PAREN.text)) {
                if (nextToken.matches("AS")) {
                    queryText.next();
                }
                asName = parser.parseToken(queryText.next());
            } else {
                asName = prevToken.text;
            }

            aliases.add(asName);

            if(queryText.peek().matches(",")) {
                queryText.next();
            } else {
                break;
            }
        }
        Expression[] array = values.toArray(new Expression[values.size()]);
        inList.add(array);

        queryText.expect(Token.RIGHT_PAREN.text);
        return inList;
    }

    /**
     * Any keyword other than PIVOT is taken as UNPIVOT. The branch depends on how many items were
     * read between FOR and IN: more than one means tuple values, and one means a flat list.
     */
    public SelectItem parsePivot(SelectItem parent, SelectStatement statement, RawQueryText queryText, ExpressionParser parser) throws Exception {
        // 1. Check Pivot type: Pivot or Unpivot
        Token tk = queryText.next();
        PivotKind pivotType = tk.matches("PIVOT") ? PivotKind.PIVOT : PivotKind.UNPIVOT;
        queryText.expect(Token.LEFT_PAREN.text);
        ObjectList<RowDescriptor> forColumns = parseForClause(statement, queryText);
        ObjectList<RowDescriptor> inColumns = parseAggregateList(queryText, parser);
        ObjectList<Expression[]> inValues;
        ObjectList<String> inAliases = new ObjectList<String>();
        if (inColumns.size() > 1) {
            inValues = parseInValues(statement, queryText, inAliases, parser);
        } else {
            inValues = parseInColumns(statement, queryText, inAliases, parser);
        }
        // Consumes the parenthesis that closes the whole pivot body.
        queryText.expect(Token.RIGHT_PAREN.text);

        // Get name from source parent
        String nodeName = getSourceName(parent);
        // The alias is null when the next token is not one the parser accepts as an alias.
        String alias = parseAlias(queryText, parser);
        PivotKind kind = pivotType;
        // The returned item copies columns, from, joins, where, group by and having from the
        // parent, but sets the source and order by to null and adds the pivot and its trailing
        // alias.
        PivotExpression pivotExpr = new PivotExpression(kind, forColumns, inColumns,
                inValues, inAliases, nodeName, alias);
        // Return the item immediately
        return SelectItem.builder(parent.getColumns(), parent.getFrom(), parent.getJoins())
                .withSource((FromSource)null)
                .withAlias(alias)
                .withWhere(parent.getWhere())
                .withGroupBy(parent.getGroupBy())
                .withHaving(parent.getHaving())
                .withOrderBy((OrderBy)null)
                .withPivot(pivotExpr)
                .build();
    }

    /**
     * Returns an empty string for any clause that is not a PivotExpression. The output has the
     * shape " PIVOT (" or " UNPIVOT (", then the pre-FOR list with optional aliases, " FOR (", the
     * FOR list, ") IN (", the values, "))", and finally the suffix alias if one is set. Each first
     * flag stays false until an item has been written, so separators appear only between items.
     */
    public String toSql(PivotClause pivotSql, SqlVisitor formatter) throws Exception {
        if(!(pivotSql instanceof PivotExpression)) {
            return "";
        }
        PivotExpression pivotExpr = (PivotExpression) pivotSql;
        StringBuilder sb = new StringBuilder();
        sb.append(pivotExpr.getKind() == PivotKind.PIVOT ? " PIVOT " : " UNPIVOT ");
        sb.append("(");
        // aggregate columns
        boolean first = false;
        for(RowDescriptor colItem: pivotExpr.getForColumns()) {
            if(first) {
                sb.append(", ");
            }
            sb.append(formatter.formatExpression((Expression) colItem));
            if(colItem.hasAlias() && !StringUtils.isBlank(colItem.getAlias())) {
                sb.append(" AS ").append(formatter.formatName(colItem.getAlias()));
            }
            first = true;
        }
        // FOR columns
        sb.append(" FOR (");
        first = false;
        for(RowDescriptor colItem: pivotExpr.getInColumns()) {
            if(first) {
                sb.append(", ");
            }
            sb.append(formatter.formatExpression((Expression) colItem));
            first = true;
        }
        sb.append(") IN (");
        // in values
        first = false;
        // A FOR list with several items means each IN entry is a tuple, written as an expression
        // list followed by the alias at the same index.
        if(pivotExpr.getInColumns().size() > 1) {
            for(int j = 0, exCount = pivotExpr.getInValues().size(); j < exCount; j++) {
                Expression[] exprVal = pivotExpr.getInValues().get(j);
                String aliasName = pivotExpr.getInAliases().get(j);
                if (first) {
                    sb.append(", ");
                }
                ExpressionList exprList = new ExpressionList(exprVal);
                sb.append(formatter.formatExpressionList(exprList));
                if(!StringUtils.isBlank(aliasName)) {
                    sb.append(" AS ").append(formatter.formatName(aliasName));
                }
                first = true;
            }

        }
        else {
            // A single FOR item means that the one array holds every IN value, so the j-th
            // expression pairs with the j-th alias.
            Expression[] exprVal = pivotExpr.getInValues().get(0);
            for (int j = 0, exCount = exprVal.length; j < exCount; j++) {
                Expression expr = exprVal[j];
                String aliasName = pivotExpr.getInAliases().get(j);
                if (first) {
                    sb.append(", ");
                }
                sb.append(formatter.formatExpression(expr));
                // In PIVOT, any non-blank alias is written as a formatted name. In UNPIVOT, an
                // alias is written only when it starts with a single quote, and it is written
                // as-is: "q1" is dropped, while "'Q1'" appears unchanged.
                if (!StringUtils.isBlank(aliasName) && (pivotExpr.getKind() == PivotKind.PIVOT || aliasName.startsWith("'"))) {
                    sb.append(" AS ").append(pivotExpr.getKind() == PivotKind.PIVOT ? formatter.formatName(aliasName) : aliasName);
                }
                first = true;
            }
        }
        sb.append("))");
        if(!StringUtils.isBlank(pivotExpr.getSuffixAlias())) {
            sb.append(" ").append(formatter.formatName(pivotExpr.getSuffixAlias()));
        }
        return sb.toString();
    }

    /**
     * A parent named NESTED_QUERY, as judged by matchesText, yields an empty source name; any
     * other parent yields its own name.
     */
    protected  String getSourceName(SelectItem source){
        if(StringUtils.matchesText(source.getName(), "NESTED_QUERY", true)) {
            return "";
        }
        else {
            return source.getName();
        }
    }

    protected String parseAlias(RawQueryText queryText, ExpressionParser parser) throws Exception {
        Token nextToken = queryText.peek();
        String alias = null;
        if(parser.isAlias(nextToken)) {
            queryText.next();
            alias = parser.parseToken(nextToken);
        }
        return alias;
    }

    /**
     * Joins token texts with underscores, for example 1 and 2 give "1_2"; an empty list gives an
     * empty string.
     */
    protected  String joinTokenTexts(ObjectList<Token> list) {
        boolean first = false;
        StringBuilder sb = new StringBuilder();
        for(Token tk : list) {
            if(first) {
                sb.append("_");
            }
            sb.append(tokenText(tk));
            first = true;
        }
        return sb.toString();
    }

    protected  String tokenText(Token tk) {
        return tk.text;
    }

    /**
     * Pivot clause that keeps the full lists, while its superclass receives only the first element
     * of each. Each list passed in must therefore be non-empty.
     */
    static class PivotExpression extends PivotClause {
        private final ObjectList<RowDescriptor> forColumns;
        private final ObjectList<RowDescriptor> inColumns;
        private final ObjectList<Expression[]> inValues;
        private final ObjectList<String> inAliases;
        private final String suffixAlias;
        public PivotExpression(PivotKind kind, ObjectList<RowDescriptor> forColumns,
                               ObjectList<RowDescriptor> inColumns,
                               ObjectList<Expression[]> inValues,
                               ObjectList<String> inAliases,
                               String sourceName,
                               String suffixAlias) {
            super(kind, forColumns.get(0), inColumns.get(0),
                inValues.get(0), sourceName);
            this.forColumns = forColumns;
            this.inColumns = inColumns;
            // For PIVOT, the IN arrays are rewritten in place rather than copied, so the caller's
            // arrays change too.
            this.inValues = kind == PivotKind.PIVOT ? wrapLiterals(inValues) : inValues;
            this.inAliases = inAliases;
            this.suffixAlias = suffixAlias;
        }

        // Replaces bare column references in the IN list with string literals
        private ObjectList<Expression[]> wrapLiterals(ObjectList<Expression[]> inValues) {
            for(int i = 0, len = inValues.size(); i < len; i++) {
                Expression[] tmp = inValues.get(i);
                if(tmp == null) {
                    continue;
                }
                for(int j = 0; j < tmp.length; j++) {
                    if(tmp[j] instanceof ColumnRef) {
                        tmp[j] = new ValueNode(new ValueExpression(ValueType.STRING, ((ColumnRef) tmp[j]).getColumnName()));
                    }
                }
            }
            return inValues;
        }

        public ObjectList<RowDescriptor> getForColumns() {
            return forColumns;
        }

        public ObjectList<RowDescriptor> getInColumns() {
            return inColumns;
        }

        public ObjectList<Expression[]> getInValues() {
            return inValues;
        }

        public ObjectList<String> getInAliases() {
            return inAliases;
        }

        public String getSuffixAlias() {
            return suffixAlias;
        }
    }
}
