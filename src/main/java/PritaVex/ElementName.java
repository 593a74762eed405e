package PritaVex;

/** The element names a script keyword answers to (one for each script prefix). */
class ElementName {
	private final String[] names;

	ElementName(String... names) {
		this.names = names;
	}

	/** The name the element is written with; an element of another name is an error. */
	String resolve(ParseNode node) throws LocatedException {
		for (String name : names) {
			if (name.equalsIgnoreCase(node.name)) return name;
		}
		throw new LocatedException(names[0], "The element " + node.name + " is not a " + names[0] + ".", node);
	}
}
