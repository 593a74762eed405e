package PritaVex;

import java.util.ArrayList;

/** SQL text split into tokens, read one by one. Comments are skipped. */
public class RawQueryText {
	private final String source;
	private final ArrayList<Token> tokens = new ArrayList<Token>();
	private int index;

	public RawQueryText(String source) throws Exception {
		this.source = source == null ? "" : source;
		tokenize();
	}

	public String getSource() {
		return source;
	}

	/** The offset in the source of the next token (the length of the source at the end). */
	public int getPosition() {
		return peek().pos;
	}

	public Token peek() {
		return peek(0);
	}

	public Token peek(int ahead) {
		return tokens.get(Math.min(index + ahead, tokens.size() - 1));
	}

	public Token next() {
		Token t = peek();
		if (index < tokens.size() - 1)
			index++;
		return t;
	}

	public boolean isAtEnd() {
		return peek().isEmpty();
	}

	/** Takes the next token when it is the word or symbol s. */
	public boolean accept(String s) {
		if (!peek().matches(s))
			return false;
		next();
		return true;
	}

	/** Takes the next token, which must be the word or symbol s. */
	public Token expect(String s) throws Exception {
		if (!peek().matches(s))
			throw error("Expected '" + s + "' but found " + peek() + ".");
		return next();
	}

	/** A syntax error at the next token. */
	public Exception error(String message) {
		return error(message, peek());
	}

	/** A syntax error at the token given. */
	public Exception error(String message, Token at) {
		int pos = at.pos < 0 ? source.length() : at.pos;
		int line = 1, col = 1;
		for (int i = 0; i < pos && i < source.length(); i++, col++)
			if (source.charAt(i) == '\n') {
				line++;
				col = 0;
			}
		return QueryExceptionFactory.create(new ErrorInfo(ErrorCode.STMT, "Malformed SQL Statement: " + message + " (line " + line + ", column " + col + ")"));
	}

	private void tokenize() throws Exception {
		int n = source.length(), i = 0;
		while (true) {
			while (i < n) {
				char c = source.charAt(i);
				if (Character.isWhitespace(c))
					i++;
				else if (c == '-' && source.startsWith("--", i)) {
					while (i < n && source.charAt(i) != '\n')
						i++;
				} else if (c == '/' && source.startsWith("/*", i)) {
					int end = source.indexOf("*/", i + 2);
					i = end < 0 ? n : end + 2;
				} else
					break;
			}
			if (i >= n)
				break;
			int start = i;
			char c = source.charAt(i);
			if (Character.isLetter(c) || c == '_') {
				if ((c == 'N' || c == 'n') && i + 1 < n && source.charAt(i + 1) == '\'') {
					i = endOfQuote(i + 1, '\'');
					tokens.add(new Token(Token.STRING, source.substring(start, i), start));
					continue;
				}
				while (i < n && isWordChar(source.charAt(i)))
					i++;
				tokens.add(new Token(Token.WORD, source.substring(start, i), start));
			} else if (c == '\'') {
				i = endOfQuote(i, '\'');
				tokens.add(new Token(Token.STRING, source.substring(start, i), start));
			} else if (c == '"' || c == '`' || c == '[') {
				char close = c == '[' ? ']' : c;
				i = endOfQuote(i, close);
				String name = source.substring(start + 1, i - 1);
				if (c != '"')
					name = name.replace(String.valueOf(close) + close, String.valueOf(close)).replace("\"", "\"\"");
				tokens.add(new Token(Token.QUOTED, "\"" + name + "\"", start));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(source.charAt(i + 1)))) {
				while (i < n && (Character.isDigit(source.charAt(i)) || source.charAt(i) == '.'))
					i++;
				if (i < n && (source.charAt(i) == 'e' || source.charAt(i) == 'E')) {
					int j = i + 1;
					if (j < n && (source.charAt(j) == '+' || source.charAt(j) == '-'))
						j++;
					if (j < n && Character.isDigit(source.charAt(j))) {
						i = j;
						while (i < n && Character.isDigit(source.charAt(i)))
							i++;
					}
				}
				tokens.add(new Token(Token.NUMBER, source.substring(start, i), start));
			} else if (c == '?') {
				tokens.add(new Token(Token.PARAM, "?", start));
				i++;
			} else if ((c == '@' || c == ':') && i + 1 < n && isWordChar(source.charAt(i + 1))) {
				i++;
				while (i < n && isWordChar(source.charAt(i)))
					i++;
				tokens.add(new Token(Token.PARAM, source.substring(start, i), start));
			} else {
				String two = i + 1 < n ? source.substring(i, i + 2) : "";
				if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=") || two.equals("||") || two.equals("=>"))
					i += 2;
				else
					i++;
				tokens.add(new Token(Token.SYMBOL, source.substring(start, i), start));
			}
		}
		tokens.add(new Token(Token.END, "", n));
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
	}

	// the offset after the quote that closes the one at i (a doubled quote stands for itself)
	private int endOfQuote(int i, char close) throws Exception {
		int n = source.length();
		for (int j = i + 1; j < n; j++)
			if (source.charAt(j) == close) {
				if (j + 1 < n && source.charAt(j + 1) == close && close != ']') {
					j++;
					continue;
				}
				return j + 1;
			}
		index = tokens.size();
		tokens.add(new Token(Token.END, "", i));
		throw error("Unclosed quote " + source.charAt(i) + ".");
	}
}
