package PritaVex;

/**
 * The LZMA coder state: which of the 12 states the last symbols (literal, match, long rep,
 * short rep) have put the coder in. Used by the decoder, the encoder and its parse nodes.
 */
final class LzmaState {
	static final int STATES = 12;
	private static final int LIT_STATES = 7;

	private int state;

	void reset() {
		state = 0;
	}

	int get() {
		return state;
	}

	void set(LzmaState other) {
		state = other.state;
	}

	boolean isLiteral() {
		return state < LIT_STATES;
	}

	void updateLiteral() {
		state = state <= 3 ? 0 : state <= 9 ? state - 3 : state - 6;
	}

	void updateMatch() {
		state = isLiteral() ? 7 : 10;
	}

	void updateLongRep() {
		state = isLiteral() ? 8 : 11;
	}

	void updateShortRep() {
		state = isLiteral() ? 9 : 11;
	}
}
