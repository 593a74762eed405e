package PritaVex;

/** The root of a parsed statement: its target (the table or procedure it acts on), named bindings and options. */
public abstract class QueryNode {
	private SelectItem target;
	private ObjectList<RowDescriptor> bindings = new ObjectList<RowDescriptor>();
	private SqlGenerationOptions options;
	private ParseContext context;

	/** The table written to, or the procedure called; null for queries. */
	public SelectItem getTarget() {
		return target;
	}

	/** The FROM item the statement works on: its target, or for a query the FROM item. */
	public SelectItem getSelectItem() {
		return target;
	}

	public void setTarget(SelectItem target) {
		this.target = target;
	}

	/** The table the statement reads (a query's FROM item) or acts on. */
	public SelectItem getSourceTable() {
		return getSelectItem();
	}

	/** The name of the target. */
	public String getName() {
		return target == null ? null : target.getName();
	}

	/** The values given by name (EXEC proc @name = value), as ColumnRef(name, value). */
	public ObjectList<RowDescriptor> getBindings() {
		return bindings;
	}

	/** The state of the parse that read the statement. */
	public ParseContext getContext() {
		return context;
	}

	void setContext(ParseContext context) {
		this.context = context;
	}

	public SqlGenerationOptions getOptions() {
		return options;
	}

	public void setOptions(SqlGenerationOptions options) {
		this.options = options;
	}
}
