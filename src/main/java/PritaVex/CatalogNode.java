package PritaVex;

/** A catalog in the schema tree: its name is its label. */
class CatalogNode {
	private final String name;

	public CatalogNode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
