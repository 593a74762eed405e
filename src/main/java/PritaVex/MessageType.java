package PritaVex;

/** The kind of a plan trace message. */
public enum MessageType {
	COMMENTS
}
