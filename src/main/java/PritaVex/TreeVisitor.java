package PritaVex;

/** Visits the nodes of a query tree with their values. */
public interface TreeVisitor<R, P> {
	R visit(TreeNode<P> node, P value) throws Exception;
}
