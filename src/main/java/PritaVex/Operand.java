package PritaVex;

/** Where an expression stands in a query: the clause it is in, and the expression it is part of. */
public class Operand {
	public enum Clause {
		SELECT, WHERE, HAVING
	}

	private final Operand parent;
	private final Clause clause;

	public Operand(Operand parent, Clause clause) {
		this.parent = parent;
		this.clause = clause;
	}

	/** The expression this one is part of, or null for the outermost one. */
	public Operand getParent() {
		return parent;
	}

	public boolean isInClause() {
		return clause != null;
	}

	public boolean isSelectClause() {
		return clause == Clause.SELECT;
	}

	public boolean isHavingClause() {
		return clause == Clause.HAVING;
	}
}
