package PritaVex;

/** The delimiters of an EDI syntax; a delimiter of '\0' is not used. */
class Delimiters {
	char segmentTerminator;
	char elementSeparator;
	char componentSeparator;
	char repetitionSeparator;
	char releaseCharacter;
	char tagSeparator;

	public void setSegmentTerminator(char c) { segmentTerminator = c; }
	public void setElementSeparator(char c) { elementSeparator = c; }
	public void setComponentSeparator(char c) { componentSeparator = c; }
	public void setRepetitionSeparator(char c) { repetitionSeparator = c; }
	public void setReleaseCharacter(char c) { releaseCharacter = c; }
	public void setTagSeparator(char c) { tagSeparator = c; }

	/** Whether segments are fixed-width records, one a line, rather than delimited. */
	boolean isFixedWidth() { return elementSeparator == 0; }
}
