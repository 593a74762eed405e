package PritaVex;

import java.util.ArrayList;

/**
 * A node of an EDI schema tree: a document root (type 0), a segment (1), a loop (2) or an
 * element. It has a name and a label to be found by, the code of the segment it stands for, its
 * level, repeat limit and flags, and the fixed value (with an alternative) that data must carry
 * in its place.
 */
class NamedNode {
	private String name = "";
	String label = "";
	String code = "";
	private int nodeType;
	int level = -1;
	int maxUse;
	boolean hidden;
	boolean omitted;
	boolean optional;
	boolean repeatable;
	final Field value = new Field();
	final Field altValue = new Field();
	private final ArrayList<NamedNode> children = new ArrayList<>();

	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	/** The name of the given child. */
	public String getName(int index) { return getChild(index).getName(); }
	public String getLabel() { return label; }
	public String getCode() { return code; }
	public void setNodeType(int nodeType) { this.nodeType = nodeType; }
	public int getNodeType() { return nodeType; }
	public int getLevel() { return level; }
	public int getMaxUse() { return maxUse; }
	public boolean isHidden() { return hidden; }
	public boolean isOmitted() { return omitted; }

	public void addChild(NamedNode child) { children.add(child); }
	public int getChildCount() { return children.size(); }
	public NamedNode getChild(int index) { return children.get(index); }
	protected void clearChildren() { children.clear(); }

	public Field getValueNode(int index) { return getChild(index).value; }
	public Field getAltValueNode(int index) { return getChild(index).altValue; }
	/** Whether the given child may be left out. */
	public boolean isOptional(int index) { return getChild(index).optional; }
	/** Whether the given child repeats (up to its repeat limit). */
	public boolean isRepeatable(int index) { return getChild(index).repeatable; }

	/** The segment of the given child: the child itself, or the first segment of a loop. */
	public FileNode getElementNode(int index) {
		NamedNode child = getChild(index);
		if (child.nodeType == 1) return (FileNode) child;
		return child.nodeType == 2 && child.getChildCount() > 0 ? child.getElementNode(0) : null;
	}

	/**
	 * Writes the node's value: the null text when it has none, trimmed when a trim mode is set,
	 * and padded with spaces to the element length when a padding mode is set.
	 */
	public void writeElement(MessageWriter writer, int repeat, int flags, String nullValue, int trimMode, int paddingMode) {
		String text = value.getValue();
		if (text.length() == 0 && nullValue != null) text = nullValue;
		if (trimMode != 0) text = text.trim();
		StringBuilder sb = new StringBuilder(text);
		if (paddingMode != 0 && this instanceof ElementDefinition) {
			for (int i = text.length(); i < ((ElementDefinition) this).getLength(); i++) sb.append(' ');
		}
		writer.write(sb.toString());
	}

	/**
	 * Writes the opening of a segment: its tag (the node code when no name is given) and the text
	 * before its first element, or the text that ends it when the node has no elements.
	 */
	public void writeSegment(MessageWriter writer, int flags, String name, String prefix, String suffix) {
		writer.write((name != null ? name : code) + (getChildCount() > 0 ? prefix : suffix));
	}
}
