package PritaVex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class SchemaTreeCellRendererTest {
	private final SchemaTreeCellRenderer renderer = new SchemaTreeCellRenderer();
	private final JTree tree = new JTree();

	private String iconOf(Object userObject) {
		renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode(userObject), false, false, true, 0, false);
		return ((ImageIcon) renderer.getIcon()).getDescription();
	}

	@Test
	void picksTheIconOfEachNodeKind() {
		assertTrue(iconOf(new CatalogNode("CDB")).endsWith("/resources/catalog.png"));
		assertTrue(iconOf(new SchemaNode("HR")).endsWith("/resources/schema.png"));
		assertTrue(iconOf(new TableNode("EMP", "table")).endsWith("/resources/table.png"));
		assertTrue(iconOf(new TableNode("EMP_V", "VIEW")).endsWith("/resources/view.png"));
		assertTrue(iconOf(new ViewNode("DEPT_V")).endsWith("/resources/view.png"));
	}
}
