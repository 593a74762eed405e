package PritaVex;

/** A view in the schema tree: its name is its label. */
class ViewNode {
	private final String name;

	public ViewNode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
