package PritaVex;

/** A table in the schema tree, with its type (TABLE, VIEW, ...): its name is its label. */
class TableNode {
	private final String name;
	private final String type;

	public TableNode(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return name;
	}
}
