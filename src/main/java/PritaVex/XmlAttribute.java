package PritaVex;

/** An attribute of an XmlElement. */
class XmlAttribute {
	private final String name;
	private final String qualifiedName;
	private final String namespace;
	private final String value;

	XmlAttribute(String name, String qualifiedName, String namespace, String value) {
		this.name = name;
		this.qualifiedName = qualifiedName;
		this.namespace = namespace == null ? "" : namespace;
		this.value = value;
	}

	/** Whether the attribute has this name, qualified ("ds:Id") or local. */
	public boolean matches(String n) {
		return qualifiedName.equals(n) || name.equals(n);
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getValue() {
		return value;
	}
}
