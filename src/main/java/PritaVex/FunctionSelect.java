package PritaVex;

/** SELECT * of a table (or table function), read under a condition. */
class FunctionSelect extends SelectStatement {
	FunctionSelect(ParseContext context) {
		super(context);
		getColumns().add(new DefaultRowDescriptor());
	}

	Expression getCondition() {
		return getWhere();
	}

	/** Adds the condition to the ones the rows are read under (joined with AND). */
	void setCondition(Expression condition) {
		addClause(condition);
	}
}
