package PritaVex;

public class MessageWrapper extends DelegatingMessageHandler {

	/**
	 * Constructor for MessageWrapper.
	 * 
	 * @param next
	 * @param component
	 */
	public MessageWrapper(MessageHandler next, String component) {
		super(next, component);
	}
}
