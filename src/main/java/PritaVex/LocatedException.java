/*
 * A FormatException that records where a parse node came from: its file name, and its line less
 * the source's line offset.
 */
package PritaVex;

class LocatedException extends FormatException {
	String fileName = "";
	int lineNumber = 0;

	ParseNode node;

	/**
	 * Adds file and line to the message only when the node, its source and the source path are all
	 * present; otherwise it returns an empty string.
	 */
	public static String describeLocation(ParseNode node) {	//create exception msg output
		String msg = "";
		if (node != null) {
			if (node.source != null && node.source.path != null) {
				msg += "\n File: " + StringUtils.getFileName(node.source.path);
				msg += "\n Line: " + (node.line - node.source.lineOffset);
			}
		}
		return msg;
	}

	public LocatedException(String errorSource, String errorMessage, ParseNode node) {
		super(errorSource, errorMessage, describeLocation(node));
		if (node != null) {
			if (node.source != null) {
				this.fileName = StringUtils.getFileName(node.source.path);
				this.lineNumber = node.line - node.source.lineOffset;
			}
		}

		this.node = node;
	}
}
