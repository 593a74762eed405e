/*
 * Renders schema browser tree nodes with an icon chosen by the node's user object: catalog,
 * schema, table or view. Each icon is loaded at most once per renderer and cached in its field.
 * The component returned is the renderer itself, reconfigured for every cell, and nodes of other
 * kinds keep the icon set by the base renderer.
 */
package PritaVex;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class SchemaTreeCellRenderer extends DefaultTreeCellRenderer {

    private ImageIcon catalogIcon;
    private ImageIcon schemaIcon;
    private ImageIcon tableIcon;
    private ImageIcon viewIcon;


    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The base call sets text, colors and the default icon; the checks below only replace the
        // icon.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

            if (node.getUserObject() instanceof CatalogNode) {
                if (catalogIcon == null) {
                    catalogIcon = ResourceLoader.loadIcon("/resources/catalog.png");
                }

                this.setIcon(catalogIcon);
            }
            else if (node.getUserObject() instanceof SchemaNode) {
                if (schemaIcon == null) {
                    schemaIcon = ResourceLoader.loadIcon("/resources/schema.png");
                }

                this.setIcon(schemaIcon);
            }
            else if (node.getUserObject() instanceof TableNode) {
                if (tableIcon == null) {
                    tableIcon = ResourceLoader.loadIcon("/resources/table.png");
                }

                // Both icons are loaded for a table node, since its type decides which one it
                // shows.
                if (viewIcon == null) {
                    viewIcon = ResourceLoader.loadIcon("/resources/view.png");
                }

                // Only a type equal to "TABLE", ignoring case, gets the table icon; any other
                // type, such as "VIEW", is shown with the view icon.
                if (((TableNode) node.getUserObject()).getType().equalsIgnoreCase("TABLE")) {
                    this.setIcon(tableIcon);
                }
                else {
                    this.setIcon(viewIcon);
                }
            }
            else if (node.getUserObject() instanceof ViewNode) {
                if (viewIcon == null) {
                    viewIcon = ResourceLoader.loadIcon("/resources/view.png");
                }

                this.setIcon(viewIcon);
            }
        }

        return this;
    }
}
