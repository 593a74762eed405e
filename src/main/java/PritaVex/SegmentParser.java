package PritaVex;

import java.util.ArrayList;

/**
 * Splits the text of one segment into its tag, elements and components with the delimiters of
 * its syntax, honouring the release character. A fixed-width record has a three-character tag;
 * with a definition it is cut into the widths of its elements, without one it is kept whole.
 */
class SegmentParser {
	/** The length of the record type that starts a fixed-width record. */
	static final int TAG_LENGTH = 3;

	private ParseHandler handler;
	private Delimiters delimiters;
	private FileNode root;
	private Segment result;

	public void setHandler(ParseHandler handler) { this.handler = handler; }
	public void setDelimiters(Delimiters delimiters) { this.delimiters = delimiters; }
	public void setRoot(FileNode root) { this.root = root; }
	public Segment getResult() { return result; }

	public void clear() {
		result = null;
		root = null;
	}

	public void release() {
		clear();
		handler = null;
		delimiters = null;
	}

	/** The tag of a segment text. */
	static String tagOf(String text, Delimiters d) {
		if (d.isFixedWidth()) return text.length() > TAG_LENGTH ? text.substring(0, TAG_LENGTH) : text;
		int i = 0;
		while (i < text.length() && text.charAt(i) != d.elementSeparator && text.charAt(i) != d.tagSeparator) i++;
		return text.substring(0, i);
	}

	/** Parses the text of a segment of the interchange read by the given reader. */
	public void parse(SegmentReader ic, String text) throws CodecException {
		String tag = tagOf(text, delimiters);
		if (tag.trim().length() == 0) {
			throw new CodecException(1098, "Segment " + ic.getCount() + " has no tag.");
		}
		result = new Segment(tag, delimiters);
		result.setNode(root);
		if (delimiters.isFixedWidth()) {
			if (root == null || root.getElementCount() == 0) {
				result.addField(new Field(root == null ? text : text.substring(tag.length())));
			} else {
				splitFixed(text.substring(tag.length()));
			}
		} else if (tag.length() < text.length()) {
			splitDelimited(text.substring(tag.length() + 1));
		}
	}

	/** Ends the segment and reports it to the handler. */
	public void finish() {
		if (handler != null && result != null) handler.onSegment(result);
	}

	private void splitFixed(String rest) {
		for (int i = 0; i < root.getElementCount() && rest.length() > 0; i++) {
			int width = root.getElement(i) instanceof ElementDefinition ? ((ElementDefinition) root.getElement(i)).getLength() : -1;
			if (width < 0 || width > rest.length()) width = rest.length();
			addField(i, rest.substring(0, width), null);
			rest = rest.substring(width);
		}
	}

	private void splitDelimited(String rest) {
		StringBuilder sb = new StringBuilder();
		ArrayList<String> components = new ArrayList<>();
		int index = 0;
		for (int i = 0; i <= rest.length(); i++) {
			char c = i < rest.length() ? rest.charAt(i) : delimiters.elementSeparator;
			if (c == delimiters.releaseCharacter && i + 1 < rest.length()) {
				sb.append(rest.charAt(++i));
			} else if (c == delimiters.componentSeparator) {
				components.add(sb.toString());
				sb.setLength(0);
			} else if (c == delimiters.elementSeparator) {
				components.add(sb.toString());
				sb.setLength(0);
				addField(index++, String.join(String.valueOf(delimiters.componentSeparator), components), components.size() > 1 ? components : null);
				components.clear();
			} else {
				sb.append(c);
			}
		}
	}

	private void addField(int index, String value, ArrayList<String> components) {
		Field field = new Field(value);
		NamedNode definition = root != null && index < root.getElementCount() ? root.getElement(index) : null;
		if (definition instanceof ElementDefinition) field.setDefinition((ElementDefinition) definition);
		if (components != null) {
			for (int i = 0; i < components.size(); i++) {
				Field component = new Field(components.get(i));
				if (definition instanceof CompositeElement && i < definition.getChildCount()) component.setDefinition((ElementDefinition) definition.getChild(i));
				field.components.add(component);
			}
		}
		result.addField(field);
	}
}
