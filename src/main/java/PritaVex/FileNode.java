package PritaVex;

/** The definition of a segment: its code and its elements and composites, in order. */
class FileNode extends NamedNode {
	private VersionedNode schema;

	public FileNode() {
		setNodeType(1);
	}

	public void setCode(String code) { this.code = code; }
	public int getElementCount() { return getChildCount(); }
	public NamedNode getElement(int index) { return getChild(index); }
	public CompositeElement getComposite(int index) { return (CompositeElement) getChild(index); }
	public void clear() { clearChildren(); }

	public void addElement(String name, int type, int minLength, int maxLength) {
		addElement(name, type, minLength, maxLength, false);
	}

	public void addElement(String name, int type, int minLength, int maxLength, boolean optional) {
		addElement(name, type, minLength, maxLength, optional, "");
	}

	public void addElement(String name, int type, int minLength, int maxLength, boolean optional, String description) {
		addChild(new ElementDefinition(name, type, minLength, maxLength, optional, description));
	}

	public void addComposite(String name, boolean optional) {
		CompositeElement composite = new CompositeElement();
		composite.setName(name);
		composite.optional = optional;
		addChild(composite);
	}

	/** Ties the segment to the message schema it was last written for. */
	public void bindSession(VersionedNode schema) { this.schema = schema; }
}
