package PritaVex;

/** UPDATE target SET column = value, ... [WHERE condition]. */
public class UpdateStatement extends QueryNode {
	private ObjectList<ColumnRef> assignments = new ObjectList<ColumnRef>();
	private Expression where;

	public ObjectList<ColumnRef> getAssignments() {
		return assignments;
	}

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}
}
