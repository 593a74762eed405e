package PritaVex;

/**
 * A message handler in a chain: it writes the messages it accepts (up to maxLevel, -1 always
 * passing) while it is active, then hands every message on to the next handler.
 */
public class DelegatingMessageHandler implements MessageHandler {
	private MessageHandler next;
	protected final String component;
	protected int maxLevel = Integer.MAX_VALUE;

	public DelegatingMessageHandler(MessageHandler next, String component) {
		this.next = next;
		this.component = component;
	}

	@Override
	public void handle(int level, Message message) {
		if (isActive() && accepts(level, message))
			write(level, transform(message).toString());
		if (next != null)
			next.handle(level, message);
	}

	protected boolean isActive() {
		return false;
	}

	protected void write(int level, String text) {
	}

	protected Message transform(Message message) {
		return new Message(component, message.toString());
	}

	public boolean accepts(int level, Message message) {
		return level == -1 || level <= maxLevel;
	}

	@Override
	public void close() {
		if (next != null)
			next.close();
		next = null;
	}
}
