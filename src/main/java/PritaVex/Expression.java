package PritaVex;

/** A node of a parsed SQL expression. */
public abstract class Expression implements Copyable, Cloneable {
	/** The literal value of a value node; null for other nodes. */
	public ValueExpression getValue() {
		return null;
	}

	public boolean hasValue() {
		return false;
	}

	@Override
	public Object clone() {
		try {
			Expression copy = (Expression) super.clone();
			copy.copyFrom(this);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies the parts of other that a copy must not share. */
	protected void copyFrom(Expression other) {
	}

	@Override
	public String toString() {
		try {
			return new SqlVisitor(SqlContext.DEFAULT).formatExpression(this);
		} catch (Exception e) {
			return super.toString();
		}
	}
}
