package PritaVex;

/** Where captured message text goes. */
public interface MessageWriter {
	void write(String text);
}
