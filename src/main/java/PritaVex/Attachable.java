package PritaVex;

/** A script keyword that takes the keywords following it (such as an else block) when the script is built. */
public interface Attachable {
	void attach(ParseNode content);
}
