package PritaVex;

import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Exposes the ListSelectionModel that DefaultTreeSelectionModel keeps internally.
 */
class ExposedSelectionModel extends DefaultTreeSelectionModel {
	public ExposedSelectionModel() {}

	/**
	 * The public method we'll use to access the delegate listSelectionModel.
	 * @return	The ListSelectionModel used internally by DefaultTreeSelectionModel.
	 */
	public ListSelectionModel getListSelectionModel() {
		// Returns the field itself, so changes made through it act on this model's own selection.
		return listSelectionModel;
	}
}
