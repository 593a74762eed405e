package PritaVex;

/** Takes the entries a lookup finds, and the lines of its output. */
public interface ResultHandler {
	void accept(byte[] data, String sid, String host, String port, boolean[] found);

	void writeLine(String line);
}
