package PritaVex;

/** Quoting of names. */
public class QuoteUtil {
	/** text made fit to stand between open and close: the closing mark is doubled, as bracket quoting reads it. */
	public static String escape(String text, String open, String close) {
		return text == null ? null : text.replace(close, close + close);
	}
}
