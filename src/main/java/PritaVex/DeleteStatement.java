package PritaVex;

/** DELETE FROM target [WHERE condition]. */
public class DeleteStatement extends QueryNode {
	private Expression where;

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}
}
