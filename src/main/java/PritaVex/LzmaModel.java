package PritaVex;

import java.util.Arrays;

/**
 * The probability model and coder state that the LZMA decoder and encoder share:
 * the match/rep flags, distance slots, literal and length models and the four rep distances.
 */
abstract class LzmaModel {
	static final int REPS = 4;
	static final int DIST_STATES = 4;
	static final int DIST_MODEL_START = 4;
	static final int DIST_MODEL_END = 14;
	static final int FULL_DISTANCES = 1 << (DIST_MODEL_END / 2);
	static final int ALIGN_BITS = 4;
	static final int ALIGN_SIZE = 1 << ALIGN_BITS;
	static final int MATCH_LEN_MIN = 2;
	static final int MATCH_LEN_MAX = 273;
	static final short PROB_INIT = 1024;

	final int posMask;
	final int[] reps = new int[REPS];
	final LzmaState state = new LzmaState();

	final short[][] isMatch = new short[LzmaState.STATES][16];
	final short[] isRep = new short[LzmaState.STATES];
	final short[] isRep0 = new short[LzmaState.STATES];
	final short[] isRep1 = new short[LzmaState.STATES];
	final short[] isRep2 = new short[LzmaState.STATES];
	final short[][] isRep0Long = new short[LzmaState.STATES][16];
	final short[][] distSlots = new short[DIST_STATES][64];
	final short[][] distSpecial = new short[DIST_MODEL_END - DIST_MODEL_START][];
	final short[] distAlign = new short[ALIGN_SIZE];

	LzmaModel(int pb) {
		posMask = (1 << pb) - 1;
		// slots 4..13 carry (slot / 2 - 1) reverse-coded footer bits
		for (int slot = DIST_MODEL_START; slot < DIST_MODEL_END; slot++) {
			distSpecial[slot - DIST_MODEL_START] = new short[1 << ((slot >> 1) - 1)];
		}
	}

	/** The length-to-distance-model index: lengths 2, 3, 4 and 5 or more. */
	static int getDistState(int len) {
		return Math.min(len - MATCH_LEN_MIN, DIST_STATES - 1);
	}

	static void init(short[][] probs) {
		for (short[] p : probs) {
			Arrays.fill(p, PROB_INIT);
		}
	}

	public void reset() {
		Arrays.fill(reps, 0);
		state.reset();
		init(isMatch);
		init(new short[][] { isRep, isRep0, isRep1, isRep2, distAlign });
		init(isRep0Long);
		init(distSlots);
		init(distSpecial);
	}

	/** Chooses the literal probabilities from the previous byte (lc bits) and the position (lp bits). */
	abstract static class LiteralModel {
		private final int lc;
		private final int lpMask;

		LiteralModel(int lc, int lp) {
			this.lc = lc;
			this.lpMask = (1 << lp) - 1;
		}

		int getSubcoderIndex(int prevByte, int pos) {
			return (prevByte >> (8 - lc)) + ((pos & lpMask) << lc);
		}

		/** The 0x300 probabilities of one literal context (plain and matched coding). */
		abstract static class LiteralSubModel {
			final short[] probs = new short[0x300];

			void reset() {
				Arrays.fill(probs, PROB_INIT);
			}
		}
	}

	/** Match length model: a choice of 8 low, 8 mid (per position state) or 256 high lengths. */
	abstract static class LengthModel {
		static final int LOW_SYMBOLS = 8;
		static final int MID_SYMBOLS = 8;
		static final int HIGH_SYMBOLS = 256;

		final short[] choice = new short[2];
		final short[][] low = new short[16][LOW_SYMBOLS];
		final short[][] mid = new short[16][MID_SYMBOLS];
		final short[] high = new short[HIGH_SYMBOLS];

		void reset() {
			Arrays.fill(choice, PROB_INIT);
			init(low);
			init(mid);
			Arrays.fill(high, PROB_INIT);
		}
	}
}
