package PritaVex;

/** A schema in the schema tree: its name is its label. */
class SchemaNode {
	private final String name;

	public SchemaNode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
