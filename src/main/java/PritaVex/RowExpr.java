package PritaVex;

/** One row of a VALUES list: (value, value, ...). */
public class RowExpr extends RowDescriptor {
	private final RowDescriptor[] items;

	public RowExpr(RowDescriptor[] items) {
		this.items = items;
	}

	public RowDescriptor[] getItems() {
		return items;
	}
}
