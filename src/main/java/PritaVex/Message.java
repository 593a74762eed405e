package PritaVex;

/** A log message of a component. */
public class Message {
	private final String component;
	private final String text;

	public Message(String component, String text) {
		this.component = component;
		this.text = text;
	}

	public String getComponent() {
		return component;
	}

	@Override
	public String toString() {
		return text;
	}
}
