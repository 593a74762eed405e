package PritaVex;

/** A script template: the file it was read from, and the line of that file where the script starts. */
public class Template {
	public final String path;
	public final int lineOffset;

	public Template(String path, int lineOffset) {
		this.path = path;
		this.lineOffset = lineOffset;
	}
}
