package PritaVex;

/** A composite data element: an element made of component elements. */
class CompositeElement extends NamedNode {
	public void addComponent(int type, int minLength, int maxLength, boolean optional) {
		addChild(new ElementDefinition("", type, minLength, maxLength, optional, ""));
	}
}
