package PritaVex;

import java.util.ArrayList;

/** A node of a parsed JSON document: an object, an array, or a value (of an object member or array item). */
public class JsonNode {
	public static final int TYPE_PROPERTY = 0;
	public static final int TYPE_OBJECT = 1;
	public static final int TYPE_ARRAY = 2;
	public static final int VALUE_LITERAL = 0;
	public static final int VALUE_STRING = 1;

	private int type;
	private final String name;
	private String value;
	private int valueType;
	private JsonNode parent;
	private final ArrayList<JsonNode> children = new ArrayList<>();

	public JsonNode(int type) { this(type, ""); }
	public JsonNode(int type, String name) { this(type, name, null); }
	public JsonNode(int type, String name, String value) { this(type, name, value, VALUE_LITERAL); }

	public JsonNode(int type, String name, String value, int valueType) {
		this.type = type;
		this.name = name;
		this.value = value;
		this.valueType = valueType;
	}

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getName() { return name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public void setValueType(int valueType) { this.valueType = valueType; }
	public JsonNode getParent() { return parent; }
	public void setParent(JsonNode parent) { this.parent = parent; }
	public ArrayList<JsonNode> getChildren() { return children; }

	public JsonNode getChild(int index) throws FormatException {
		if (index < 0 || index >= children.size()) throw new FormatException("JSON", "There is no item " + index + " in " + name + ".");
		return children.get(index);
	}

	public void addChild(JsonNode child) throws FormatException {
		if (type == TYPE_PROPERTY) throw new FormatException("JSON", "The value " + name + " cannot hold " + child.name + ".");
		child.parent = this;
		children.add(child);
	}

	/** Writes the node as JSON text; pretty text puts each member or item on its own indented line. */
	public void appendTo(String indent, StringBuilder sb, boolean pretty) {
		if (type == TYPE_PROPERTY) {
			if (valueType == VALUE_STRING) appendString(value, sb);
			else sb.append(value == null ? "null" : value);
			return;
		}
		sb.append(type == TYPE_OBJECT ? '{' : '[');
		String inner = indent + "  ";
		for (int i = 0; i < children.size(); i++) {
			if (i > 0) sb.append(',');
			if (pretty) sb.append('\n').append(inner);
			if (type == TYPE_OBJECT) {
				appendString(children.get(i).name, sb);
				sb.append(':');
			}
			children.get(i).appendTo(inner, sb, pretty);
		}
		if (pretty && children.size() > 0) sb.append('\n').append(indent);
		sb.append(type == TYPE_OBJECT ? '}' : ']');
	}

	private static void appendString(String s, StringBuilder sb) {
		sb.append('"');
		for (char c : (s == null ? "" : s).toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < ' ') sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		sb.append('"');
	}
}
