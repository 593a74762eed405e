package PritaVex;

/** An element of a query tree: it knows its parent and lets a visitor walk it. */
public interface TreeElement<P> {
	TreeElement<P> getParent();

	<R> void accept(TreeVisitor<R, P> visitor) throws Exception;
}
