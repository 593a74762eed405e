/*
 * A column reference bound to a row descriptor that renders itself as a bracketed name, qualified
 * by schema when one is set. Copies go through the protected copy constructor, which keeps the
 * pseudo-column flag, data type and attributes. copyFrom takes scope, alias and column from
 * another reference unless that reference is detached.
 */
package PritaVex;

public class BoundColumn extends ColumnReference {
    public BoundColumn(RowDescriptor descriptor, Operand operand, SelectItem column) {
        // Expression, order-by expression, alias and table name come from the descriptor, and the
        // schema is left null.
        this(descriptor, descriptor.getOrderByExpression(), descriptor.getAlias(), column, descriptor.getTableName(), null, operand);
        Cursor cursor = descriptor.getCursor();
        if (cursor != null) {
            ColumnMeta colMeta = cursor.getColumnMeta();
            if (colMeta != null) {
                // The column is a pseudo-column only when the cursor's column metadata has
                // IsPseudoColumn equal to true, ignoring case.
                setPseudoColumn(StringUtils.equalsIgnoreCase(colMeta.getProperty("IsPseudoColumn"), "true"));
            }
        }
    }

    protected BoundColumn(ColumnReference source) throws Exception {
        this(source.getExpression(), source.getOrderByExpression(), source.getAlias(), source.getColumn(), source.getTableName(), source.getSchemaName(), source.getOperand());
        setPseudoColumn(source.isPseudoColumn());
        setDataType(source.getDataType());
        setAttributes(source.getAttributes());
    }

    protected BoundColumn(Expression expression, Expression orderByExpression, String alias, SelectItem column, String tableName, String schemaName, Operand operand) {
        super(expression, orderByExpression, alias, column, tableName, schemaName, operand);
    }

    @Override
    public void copyFrom(ColumnReference r) throws Exception {
        if (r.isDetached()) {
            return;
        }
        // When both references share a scope, the current alias and column are released from the
        // registry before they are replaced.
        if (getScope() == r.getScope()) {
            ColumnRegistry.release(this.getAlias(), this.getColumn());
        }
        setScope(r.getScope());
        setAlias(r.getAlias());
        setColumn(r.getColumn());
    }

    @Override
    protected ColumnReference copy() throws Exception {
        return new BoundColumn(this);
    }

    @Override
    public String toString() {
        return "<" + getAlias() + ":" + getColumn() + ":" + getSchemaName() + ">";
    }

    @Override
    public StringBuilder appendQualifiedName(StringBuilder buf) throws Exception {
        if (!StringUtils.isEmpty(this.getSchemaName())) {
            appendBracketed(buf, this.getSchemaName()).append(".");
        }
        // Yields [schema].[alias] when a schema is set and only [alias] otherwise, with each part
        // escaped through QuoteUtil.escape.
        return appendBracketed(buf, this.getAlias());
    }

    @Override
    public void checkState() throws Exception {
    }

    public static StringBuilder appendBracketed(StringBuilder buf, String p) {
        String qName = QuoteUtil.escape(p, "[", "]");
        buf.append("[").append(qName).append("]");
        return buf;
    }
}
