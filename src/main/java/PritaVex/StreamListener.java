package PritaVex;

/**
 * Receives the parts of an XML stream (XMPP): the stream's opening tag, each complete top-level
 * child element, and the closing tag, each as the text it was read from.
 */
interface StreamListener {
	void onStreamOpen(String text);

	void onElement(String text);

	void onStreamClose(String text);
}
