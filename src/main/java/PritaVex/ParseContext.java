package PritaVex;

/** The state of one parse: the FROM item the statement being parsed reads. */
public class ParseContext {
	private SelectItem selectItem;

	public SelectItem getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(SelectItem selectItem) {
		this.selectItem = selectItem;
	}
}
