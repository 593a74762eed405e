package PritaVex;

/**
 * Reads the segments of an interchange one by one: up to each segment terminator that is not
 * released, or a line at a time for fixed-width records. Line breaks between segments are skipped.
 */
class SegmentReader {
	private final String text;
	private final Delimiters delimiters;
	private int position;
	private int count;

	public SegmentReader(String text, Delimiters delimiters) {
		this.text = text;
		this.delimiters = delimiters;
	}

	/** The text of the next segment, without its terminator; null at the end. */
	public String next() {
		while (position < text.length() && (text.charAt(position) == '\r' || text.charAt(position) == '\n')) position++;
		if (position >= text.length()) return null;
		char end = delimiters.isFixedWidth() ? '\n' : delimiters.segmentTerminator;
		int start = position;
		while (position < text.length() && text.charAt(position) != end) {
			if (text.charAt(position) == delimiters.releaseCharacter && delimiters.releaseCharacter != 0) position++;
			position++;
		}
		String segment = text.substring(start, Math.min(position, text.length()));
		position++;
		count++;
		return end == '\n' && segment.endsWith("\r") ? segment.substring(0, segment.length() - 1) : segment;
	}

	/** The number of segments read so far. */
	public int getCount() { return count; }
}
