package PritaVex;

/** Takes the log messages of a component, each with its level. */
public interface MessageHandler {
	void handle(int level, Message message);

	void close();
}
