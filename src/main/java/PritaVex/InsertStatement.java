package PritaVex;

/** INSERT INTO target [(columns)] VALUES (values) | query. With VALUES each column holds its value. */
public class InsertStatement extends QueryNode {
	private ObjectList<ColumnRef> columns = new ObjectList<ColumnRef>();
	private QueryStatement query;

	public ObjectList<ColumnRef> getColumns() {
		return columns;
	}

	public void setColumns(ObjectList<ColumnRef> columns) {
		this.columns = columns;
	}

	/** The query whose rows are inserted, or null for VALUES. */
	public QueryStatement getQuery() {
		return query;
	}

	void setQuery(QueryStatement query) {
		this.query = query;
	}
}
