package PritaVex;

/** The one column a plan query selects. */
public class Projection implements Range {
	private final Column column;

	public Projection(Column column) {
		this.column = column;
	}

	@Override
	public Column getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return column.toString();
	}
}
