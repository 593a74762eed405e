package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the EDI syntax handlers. A handler names the envelope segments of its syntax (interchange
 * header, group header, message header, message trailer, group trailer, interchange trailer; empty
 * when the syntax has none), gives their templates and delimiters, and fills the envelope segments
 * when an interchange is written. The base reads and writes interchanges with them.
 */
abstract class EdiHandler {
	protected String[] segmentNames = { "", "", "", "", "", "" };
	private String version = "";
	private Delimiters delimiters;

	public void reset() {
		version = "";
		delimiters = null;
	}

	public void cleanup() {
		reset();
	}

	public abstract int getSubset();
	public abstract void initDelimiters(Delimiters delimiters);
	public abstract FileNode getSegmentTemplate(String name);
	/** Handles a segment once it is read: the handler takes its version, or completes its elements. */
	public abstract void onSegmentLoaded(Segment segment);
	/** Parses the first segment of an interchange; null lets the base parse it. */
	public abstract Segment parseSegment(SegmentReader reader, String text) throws CodecException;
	public abstract String getIsa13(Segment header);
	public abstract String getGs06(Segment header);
	public abstract boolean supportsGroups();
	public abstract void writeInterchangeStart(Segment segment);
	public abstract void prepareGroup(Segment segment);
	public abstract void writeTransactionStart(VersionedNode schema, String messageType, Segment segment);
	public abstract void finishGroup(Segment segment);

	public void writeTransactionEnd(VersionedNode schema, Segment header, Segment trailer, int count) {
		trailer.setNode(getSegmentTemplate(segmentNames[3]));
	}

	public void writeInterchangeEnd(Segment header, Segment trailer, int count) {
		trailer.setNode(getSegmentTemplate(segmentNames[5]));
	}

	public Delimiters getDelimiters() {
		if (delimiters == null) {
			delimiters = new Delimiters();
			initDelimiters(delimiters);
		}
		return delimiters;
	}

	public void setVersion(String version) { this.version = version; }
	public String getVersion() { return version; }
	public String getSyntaxVersion() { return ""; }
	public int getMessageType() { return 0; }
	/** The message type a message header names. */
	public String getMessageType(Segment header) { return header.getFieldCount() > 0 ? header.getField(0).getText() : ""; }
	public String getSenderId() { return ""; }
	public String getSenderId(Segment header) { return ""; }
	public String getReceiverId(Segment header) { return ""; }
	public String getGs05(Segment header) { return ""; }
	public String getGs08(Segment header) { return ""; }
	public String getGe01(Segment trailer) { return ""; }
	public boolean supportsTransactionWriter() { return true; }
	public boolean isEditor() { return false; }
	public boolean supportsHeader() { return true; }
	public boolean supportsTrailer() { return true; }
	public boolean supportsComposites() { return true; }

	/** Appends a character the given number of times. */
	protected void pad(int count, char c, StringBuilder sb) {
		for (int i = 0; i < count; i++) sb.append(c);
	}

	/**
	 * Reads an interchange: each segment gets its template (an envelope segment of the handler, or
	 * the segment of the current message in the schema, found as /message type/segment tag), is
	 * loaded by the handler and reported to the listener. The interchange must end with its trailer,
	 * where the syntax has one.
	 */
	public List<Segment> read(String text, VersionedNode schema, ParseHandler listener) throws CodecException {
		reset();
		Delimiters d = getDelimiters();
		SegmentReader reader = new SegmentReader(text, d);
		SegmentParser parser = new SegmentParser();
		List<Segment> segments = new ArrayList<>();
		String messageType = "";
		for (String s = reader.next(); s != null; s = reader.next()) {
			Segment segment = segments.isEmpty() ? parseSegment(reader, s) : null;
			if (segment == null) {
				String tag = SegmentParser.tagOf(s, d);
				parser.clear();
				parser.setDelimiters(d);
				parser.setRoot(getSegmentTemplate(tag));
				parser.parse(reader, s);
				parser.finish();
				segment = parser.getResult();
			}
			if (segment.getCode().equals(segmentNames[2])) messageType = getMessageType(segment);
			if (segment.getNode() == null && schema != null) segment.setNode(schema.findFile("/" + messageType + "/" + segment.getCode()));
			onSegmentLoaded(segment);
			segments.add(segment);
			if (listener != null) listener.onSegment(segment);
		}
		String trailer = segmentNames[5];
		if (!trailer.isEmpty() && (segments.isEmpty() || !segments.get(segments.size() - 1).getCode().equals(trailer))) {
			throw new CodecException(1099, "Could not locate " + trailer + " segment. The interchange is incomplete.");
		}
		return segments;
	}

	/**
	 * Writes segments as an interchange. The handler first fills each envelope segment; a segment
	 * with an envelope template is written as its tag and elements (padded to their widths in
	 * fixed-width syntaxes), any other fixed-width record as its elements, one record a line.
	 */
	public String write(List<Segment> segments, VersionedNode schema) {
		Delimiters d = getDelimiters();
		StringBuilder out = new StringBuilder();
		Segment interchange = null, message = null;
		int count = 0, messages = 0;
		for (Segment s : segments) {
			String code = s.getCode();
			count++;
			if (code.equals(segmentNames[0])) { interchange = s; writeInterchangeStart(s); }
			else if (code.equals(segmentNames[1])) prepareGroup(s);
			else if (code.equals(segmentNames[2])) { message = s; count = 1; messages++; writeTransactionStart(schema, getMessageType(s), s); }
			else if (code.equals(segmentNames[3])) writeTransactionEnd(schema, message, s, count);
			else if (code.equals(segmentNames[4])) finishGroup(s);
			else if (code.equals(segmentNames[5])) writeInterchangeEnd(interchange, s, messages);
			if (d.isFixedWidth() && out.length() > 0) out.append("\r\n");
			boolean tagged = !d.isFixedWidth() || (s.getNode() != null && s.getNode() == getSegmentTemplate(code));
			if (tagged) out.append(code);
			for (int i = 0; i < s.getFieldCount(); i++) {
				Field f = s.getField(i);
				char sep = i == 0 && d.tagSeparator != 0 ? d.tagSeparator : d.elementSeparator;
				if (sep != 0) out.append(sep);
				if (d.isFixedWidth()) {
					out.append(f.getValue());
					if (f.getDefinition() != null) pad(f.getDefinition().getLength() - f.getValue().length(), ' ', out);
				} else if (f.getComponentCount() > 0) {
					for (int j = 0; j < f.getComponentCount(); j++) {
						if (j > 0) out.append(d.componentSeparator);
						escape(f.getComponent(j).getValue(), d, out);
					}
				} else {
					escape(f.getValue(), d, out);
				}
			}
			if (d.segmentTerminator != 0) out.append(d.segmentTerminator);
		}
		return out.toString();
	}

	private static void escape(String value, Delimiters d, StringBuilder out) {
		for (char c : value.toCharArray()) {
			if (d.releaseCharacter != 0 && (c == d.releaseCharacter || c == d.elementSeparator || c == d.componentSeparator
					|| c == d.segmentTerminator || c == d.tagSeparator)) out.append(d.releaseCharacter);
			out.append(c);
		}
	}
}
