package PritaVex;

import java.util.ArrayList;

/** A segment of an EDI interchange: its code, its elements and the definition it follows. */
class Segment {
	private String code = "";
	private FileNode node;
	private Delimiters delimiters;
	private final ArrayList<Field> fields = new ArrayList<>();

	public Segment() {
	}

	Segment(String code, Delimiters delimiters) {
		this.code = code;
		this.delimiters = delimiters;
	}

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public FileNode getNode() { return node; }
	public void setNode(FileNode node) { this.node = node; }
	public int getFieldCount() { return fields.size(); }
	public Field getField(int index) { return fields.get(index); }
	public void addField(Field field) { fields.add(field); }

	/** The value of an element, empty when the segment has no such element. */
	public String getFieldValue(int index) {
		return index < fields.size() ? fields.get(index).getValue() : "";
	}

	/** Sets the value of an element, adding empty elements up to it. */
	public void setFieldValue(int index, String value) {
		while (fields.size() <= index) fields.add(new Field());
		fields.get(index).setValue(value);
	}

	/** The text written before an element: the tag separator (or element separator) before the first. */
	public String getPrefix(int index) {
		if (delimiters == null) return "";
		char c = index == 0 && delimiters.tagSeparator != 0 ? delimiters.tagSeparator : delimiters.elementSeparator;
		return c == 0 ? "" : String.valueOf(c);
	}

	/** The text written after an element: the segment terminator after the last. */
	public String getSuffix(int index) {
		if (delimiters == null || delimiters.segmentTerminator == 0 || index < fields.size() - 1) return "";
		return String.valueOf(delimiters.segmentTerminator);
	}

	/**
	 * Matches the segment against a definition: a different code, an element the definition does
	 * not have, or a value other than the one its element fixes, each count as a mismatch.
	 */
	public void match(FileNode definition, MatchResult result) {
		if (!code.equals(definition.getCode())) result.addMismatch();
		for (int i = 0; i < fields.size(); i++) {
			if (i >= definition.getElementCount()) {
				result.addMismatch();
				continue;
			}
			String fixed = definition.getValueNode(i).getText();
			String alt = definition.getAltValueNode(i).getText();
			String text = fields.get(i).getText();
			if (fixed.length() > 0 && !text.equals(fixed) && !text.equals(alt)) result.addMismatch();
		}
	}
}
