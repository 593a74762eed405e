package PritaVex;

/** A query used as a value or a list: (SELECT ...). */
public class SubqueryExpression extends RowDescriptor {
	private QueryStatement query;

	public SubqueryExpression(QueryStatement query) {
		this.query = query;
	}

	public QueryStatement getQuery() {
		return query;
	}
}
