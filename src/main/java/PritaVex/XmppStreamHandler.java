/*
 * Splits an XML stream into text pieces for a listener. `parse` feeds the parser one character at
 * a time and copies each character into a buffer. The element callbacks track nesting depth and
 * hand over the buffered text at three points: when the root opens, when each direct child of the
 * root ends, and when the root closes. Without a listener there is no buffer and the callbacks do
 * nothing.
 */
package PritaVex;

class XmppStreamHandler extends XmlStreamParser {

	private StreamListener listener = null;
	private int depth = 0;
	private StringBuffer buffer = null;

	public XmppStreamHandler(StreamListener listener, Object ctx) {
		super(null, ctx);
		setValidating(false);
		this.listener = listener;
		if (listener != null) {
			buffer = new StringBuffer();
		}
	}

	@Override
	public void parse(String data) throws CodecException {
		if (data == null || data.length() == 0) {
			return;
		}
		// Feeding single characters keeps the buffer in step with the parser, so a callback that
		// takes the buffer gets exactly the text consumed so far.
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (buffer != null) {
				buffer.append(c);
			}
			super.parse(Codec.extract(data, i, i + 1));
			processInput();  
		}
	}

	/**
	 * Clears all states.
	 */
	@Override
	public void reset() {
		// Depth and buffered text are cleared before the parser state, so the next input starts as
		// a new stream.
		depth = 0;
		if (buffer != null) {
			buffer.setLength(0);
		}
		super.reset();
	}

	private String takeBuffer() {
		String str = buffer.toString();
		buffer.setLength(0);
		return str; 
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			boolean selfClosing) {
		if (listener != null) {
			// The root must be "stream" in the streams namespace. A mismatch records an error, but
			// the listener still receives the open text.
			if (depth == 0) {
				if (!localName.equalsIgnoreCase("stream") || 
						!uri.equalsIgnoreCase("http://etherx.jabber.org/streams")) {
					String m = "XML data is invalid: expected \"stream\" open tag but found \"" + localName + "\".";
					setError(new CodecException(
							603, m));
				}
				listener.onStreamOpen(takeBuffer());
			}
			++depth;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName,
			boolean selfClosing) {
		if (listener != null) {
			// Depth drops before it is checked. Given stream, message, body: body's end leaves
			// depth 2, so nothing is sent; message's end leaves depth 1, so the whole message goes
			// to `onElement`.
			--depth;
			if (depth == 0) {
				if (!localName.equalsIgnoreCase("stream") || 
						!uri.equalsIgnoreCase("http://etherx.jabber.org/streams")) {
					String m = "XML data is invalid: expected \"stream\" close tag but found \"" + localName + "\".";
					setError(new CodecException(
							603, m));
					// `lenient` is an inherited flag that, when set, lets a prefixed close tag
					// clear the recorded error.
					if (lenient && localName.equalsIgnoreCase("stream:stream")) {
						// a prefixed stream close is accepted in lenient mode, so the error is cleared.
						setError(null);
					}
				}
				listener.onStreamClose(takeBuffer());
			}
			else if (depth == 1) { // a direct child of the stream element is complete.
				listener.onElement(takeBuffer());
			}
		}
	}
}
