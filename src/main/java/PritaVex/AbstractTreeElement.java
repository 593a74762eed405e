package PritaVex;

/** A query tree element with its parent; a subclass says how a visitor walks it. */
public abstract class AbstractTreeElement<P> implements TreeElement<P> {
	private final TreeElement<P> parent;

	protected AbstractTreeElement(TreeElement<P> parent) {
		this.parent = parent;
	}

	@Override
	public TreeElement<P> getParent() {
		return parent;
	}

	@Override
	public <R> void accept(TreeVisitor<R, P> visitor) throws Exception {
		acceptVisitor(visitor);
	}

	protected abstract <R> void acceptVisitor(TreeVisitor<R, P> visitor) throws Exception;
}
