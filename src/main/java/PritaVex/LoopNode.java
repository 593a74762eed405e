package PritaVex;

/** A loop of the schema: a group of segments that repeats, entered by its first segment. */
class LoopNode extends NamedNode {
	public LoopNode() {
		setNodeType(2);
	}
}
