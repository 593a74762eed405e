package PritaVex;

/** The select item * or table.*: all columns. */
public class DefaultRowDescriptor extends RowDescriptor {
	private SelectItem table;

	public DefaultRowDescriptor() {
	}

	public DefaultRowDescriptor(SelectItem table) {
		this.table = table;
	}

	public SelectItem getTable() {
		return table;
	}

	@Override
	public String getName() {
		return "*";
	}
}
