package PritaVex;

import java.util.ArrayList;

/** A data element of a segment: its value, its components and the definition it follows. */
class Field {
	private String value = "";
	private ElementDefinition definition;
	final ArrayList<Field> components = new ArrayList<>();

	public Field() {
	}

	Field(String value) {
		this.value = value;
	}

	/** The value as read, with any padding. */
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value == null ? "" : value; }
	/** The value without padding. */
	public String getText() { return value.trim(); }
	public void setDefinition(ElementDefinition definition) { this.definition = definition; }
	public ElementDefinition getDefinition() { return definition; }
	public int getComponentCount() { return components.size(); }
	public Field getComponent(int index) { return components.get(index); }
}
