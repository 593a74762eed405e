package PritaVex;

import java.util.Vector;

/** An element of a parsed script: its name, attributes, line and child elements, and the keyword that runs it. */
public class ParseNode {
	public final String name;
	public final int line;
	public final Vector<NodeAttribute> attributes = new Vector<>();
	public Template source;
	public Object handler;
	private final Vector<ParseNode> children = new Vector<>();

	public ParseNode(String name, int line) {
		this.name = name;
		this.line = line;
	}

	public Vector<ParseNode> getChildren() { return children; }
	public void removeChild(ParseNode child) { children.remove(child); }
}
