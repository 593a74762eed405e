/*
 * Adjusts the base visitor's SQL text for the target dialect. Function calls, function references
 * and SQL functions are first offered to OracleFunctionTranslator, which returns null when it has
 * no form for them, and in that case the base visitor formats them. TIME and string literals,
 * EXCEPT, pivot clauses, DISTINCT FROM and the placeholder alias on unaliased function columns are
 * written here directly.
 */
package PritaVex;

import java.util.Locale;

class OracleSqlVisitor extends SqlVisitor {

    public OracleSqlVisitor(SqlContext context) {
        super(context);
    }

    @Override
    public String formatFunctionCall(FunctionCallExpression fc) throws Exception {
        // A full translation is tried before a plain renaming, so a function that has both gets
        // the full translation.
        String s = OracleFunctionTranslator.translateFunction(fc);
        if (s != null) {
            return s;
        }

        s = OracleFunctionTranslator.translateRenamedFunction(fc);
        if (s != null) {
            return s;
        }

        return super.formatFunctionCall(fc);
    }

    @Override
    public String formatFunctionReference(SqlFunctionReference sf) throws Exception {
        if (sf != null) {
            // The cast assumes every referenced function is a SqlFunctionExpression.
            SqlFunctionExpression af = (SqlFunctionExpression) sf.getFunction();
            String s = OracleFunctionTranslator.translateSqlFunction(af);
            if (s != null) {
                return s;
            }
        }

        return super.formatFunctionReference(sf);
    }

    @Override
    public String formatSqlFunction(SqlFunctionExpression af) throws Exception {
        if (af != null) {
            String s = OracleFunctionTranslator.translateSqlFunction(af);
            if (s != null) {
                return s;
            }
        }

        return super.formatSqlFunction(af);
    }

    @Override
    public String formatColumn(RowDescriptor colDesc) throws Exception {
        String sql = super.formatColumn(colDesc);

        if (colDesc instanceof FunctionCallExpression) {
            if (!colDesc.hasAlias()) {
                // When a function column has no alias, the placeholder alias the base formatting
                // produced is cut off. idx must be above 0, so a match at the very start is left
                // alone.
                int idx = sql.indexOf(" AS \"__@@NoAliasNoAlias@@__\"");
                if (idx > 0) {
                    sql = sql.substring(0, idx);
                }
            }
        }
        return sql;
    }

    @Override
    public String formatValue(ValueNode vc) {
        ValueExpression expr = vc.getValue();

        if (expr.getRawValue() != null) {
            // 92 is java.sql.Types.TIME
            if (expr.getSqlType() == 92) {
                // The time is placed on the fixed date 0001-01-01 and written as a TIMESTAMP
                // literal.
                return "TIMESTAMP '0001-01-01 " + expr.format("") + "'";
            }

            if (expr.getValueType() == ValueType.STRING) {
                StringBuilder b = new StringBuilder();
                // Strings are formatted with Locale.US, and the single quote is passed to
                // appendEscaped as the character to escape.
                appendEscaped(b, expr.formatLocalized(
                    "", Locale.US), new Character[]{'\''});
                return b.toString();
            }
        }

        return super.formatValue(vc);
    }

    @Override
    public void appendSetOperator(QueryStatement stmt) {
        UnionNode node = (UnionNode) stmt;

        if (SetOperator.EXCEPT == node.getOperator()) {
            // EXCEPT is written as MINUS; every other operator uses the base text.
            output.append("MINUS");
        } else {
            super.appendSetOperator(stmt);
        }
    }

    @Override
    public String formatPivot(PivotClause pivot, SelectItem item) throws Exception {
        return new PivotParser().toSql(pivot, this);
    }

    @Override
    public String formatExpression(Expression expr) throws Exception {
        if (expr instanceof DistinctFromExpression) {
            DistinctFromExpression dfe = (DistinctFromExpression) expr;
            String ret = OracleFunctionTranslator.translateDistinctFrom(dfe,
                this);
            if (ret != null) {
                // The translation is wrapped in parentheses so it stays grouped inside any
                // surrounding expression.
                return "(" + ret + ")";
            }
        }

        return super.formatExpression(expr);
    }

}
