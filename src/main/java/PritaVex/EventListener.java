package PritaVex;

/** Receives a component's events: messages with a tag, and progress in percent. */
public interface EventListener {
	void onEvent(int tag, String message);

	void onEvent(long percent, int tag);
}
