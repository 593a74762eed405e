package PritaVex;

/** The definition of a data element: data type, length range (-1: no limit) and description. */
class ElementDefinition extends NamedNode {
	final int type;
	final int minLength;
	final int maxLength;
	final String description;

	ElementDefinition(String name, int type, int minLength, int maxLength, boolean optional, String description) {
		setName(name);
		this.type = type;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.optional = optional;
		this.description = description;
	}

	/** The width of the element (its maximum length). */
	public int getLength() { return maxLength; }
}
