package PritaVex;

import java.util.Map;

/** A select-list item whose value stands in a column of the result. */
public abstract class ColumnReference extends RowDescriptor {
	private Expression expression;
	private SelectItem column;
	private String schemaName;
	private Operand operand;
	/** The query block the reference is resolved in. */
	private QueryNode scope;
	private boolean detached;
	private boolean pseudoColumn;
	/** The java.sql.Types code of the values. */
	private int dataType;
	private Map<String, String> attributes;

	protected ColumnReference() {
	}

	/**
	 * @param expression the expression the column gives
	 * @param column     the FROM item the column is bound to
	 * @param operand    where the expression stands in the query
	 */
	protected ColumnReference(Expression expression, Expression orderByExpression, String alias, SelectItem column,
			String tableName, String schemaName, Operand operand) {
		this.expression = expression;
		setOrderByExpression(orderByExpression);
		setAlias(alias);
		setTableName(tableName);
		this.schemaName = schemaName;
		this.operand = operand;
		setColumn(column);
	}

	@Override
	public Expression getExpression() {
		return expression;
	}

	/** A copy that can be bound on its own. */
	protected ColumnReference copy() throws Exception {
		return (ColumnReference) clone();
	}

	/** Takes the binding of r: its query block, alias and FROM item. */
	public void copyFrom(ColumnReference r) throws Exception {
		setScope(r.getScope());
		setAlias(r.getAlias());
		setColumn(r.getColumn());
	}

	/** Appends the name the column is written with. */
	public StringBuilder appendQualifiedName(StringBuilder buf) throws Exception {
		return buf.append(getName());
	}

	/** Throws when the reference cannot be used as it stands. */
	public void checkState() throws Exception {
	}

	public QueryNode getScope() {
		return scope;
	}

	public void setScope(QueryNode scope) {
		this.scope = scope;
	}

	public SelectItem getColumn() {
		return column;
	}

	/** Binds the reference, under its alias, to the FROM item column. */
	public void setColumn(SelectItem column) {
		this.column = column;
		if (column != null)
			ColumnRegistry.bind(getAlias(), column);
	}

	public String getSchemaName() {
		return schemaName;
	}

	public Operand getOperand() {
		return operand;
	}

	/** True when the reference no longer belongs to a query block, so others do not take its binding. */
	public boolean isDetached() {
		return detached;
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	public boolean isPseudoColumn() {
		return pseudoColumn;
	}

	public void setPseudoColumn(boolean pseudoColumn) {
		this.pseudoColumn = pseudoColumn;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
}
