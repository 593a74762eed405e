package PritaVex;

/** Gives the display text of a message of a category. */
public interface Translator {
	String translate(String category, String msg);
}
