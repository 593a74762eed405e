package PritaVex;

/** A token of SQL text: a word, a quoted identifier, a string, a number, a parameter or a symbol. */
public final class Token {
	public static final int WORD = 0, QUOTED = 1, STRING = 2, NUMBER = 3, PARAM = 4, SYMBOL = 5, END = 6;
	public static final Token LEFT_PAREN = new Token(SYMBOL, "(", -1);
	public static final Token RIGHT_PAREN = new Token(SYMBOL, ")", -1);

	/** The token as written (a [bracketed] or `back-quoted` identifier is given in double quotes). */
	public final String text;
	public final int type;
	public final int pos;

	public Token(int type, String text, int pos) {
		this.type = type;
		this.text = text;
		this.pos = pos;
	}

	/** True when this is the word or symbol s (words without regard to case). */
	public boolean matches(String s) {
		return (type == WORD || type == SYMBOL) && text.equalsIgnoreCase(s);
	}

	/** True at the end of the text. */
	public boolean isEmpty() {
		return type == END;
	}

	@Override
	public String toString() {
		return type == END ? "end of statement" : type == STRING ? text : "'" + text + "'";
	}
}
