package PritaVex;

import java.io.IOException;

/**
 * LZMA encoder: range-codes the literals, matches and reps that a subclass picks with
 * getNextSymbol() from the match finder, and keeps the price tables the choice rests on.
 */
abstract class LzmaEncoderBase extends LzmaModel {
	private static final int DIST_PRICE_INTERVAL = FULL_DISTANCES;
	private static final int ALIGN_PRICE_INTERVAL = ALIGN_SIZE;

	private final RangeEncoder rc;
	final MatchFinder lz;
	final LiteralEncoder literalEncoder;
	final LengthEncoder matchLenEncoder;
	final LengthEncoder repLenEncoder;
	final int niceLength;

	private final int distSlotCount;
	private final int[][] distSlotPrices;
	private final int[][] fullDistPrices = new int[DIST_STATES][FULL_DISTANCES];
	private final int[] alignPrices = new int[ALIGN_SIZE];
	private int distPriceCount;
	private int alignPriceCount;

	/** Distance of the symbol getNextSymbol() returned: -1 literal, 0..3 rep, else distance + 4. */
	int back = 0;
	/** How many bytes the match finder is ahead of the next byte to encode, less one. */
	int readAhead = -1;

	LzmaEncoderBase(RangeEncoder rc, MatchFinder lz, int lc, int lp, int pb, int dictSize, int niceLen) {
		super(pb);
		this.rc = rc;
		this.lz = lz;
		this.niceLength = niceLen;
		literalEncoder = new LiteralEncoder(lc, lp);
		matchLenEncoder = new LengthEncoder(pb);
		repLenEncoder = new LengthEncoder(pb);
		distSlotCount = getDistSlot(dictSize - 1) + 1;
		distSlotPrices = new int[DIST_STATES][distSlotCount];
		reset();
	}

	static int getDistSlot(int dist) {
		if (dist < DIST_MODEL_START) {
			return dist;
		}
		int top = 31 - Integer.numberOfLeadingZeros(dist);
		return (top << 1) | ((dist >>> (top - 1)) & 1);
	}

	@Override
	public void reset() {
		super.reset();
		literalEncoder.reset();
		matchLenEncoder.reset();
		repLenEncoder.reset();
		distPriceCount = 0;
		alignPriceCount = 0;
		readAhead = -1;
	}

	/** The length of the next symbol, with its distance in back. */
	abstract int getNextSymbol();

	/**
	 * Encodes every symbol the match finder's input allows: all of it once the match finder
	 * was marked finished, else as far as enough look-ahead is buffered.
	 */
	public void encode() throws IOException {
		if (!lz.hasPosition()) {
			if (!lz.isNearEnd(0)) {
				return;
			}
			// the first symbol is always a literal, with no previous byte
			skip(1);
			rc.encodeBit(isMatch[state.get()], 0, 0);
			literalEncoder.encode(0, 0);
			readAhead--;
		}
		while (lz.isNearEnd(readAhead + 1)) {
			int len = getNextSymbol();
			int pos = lz.position() - readAhead;
			int posState = pos & posMask;
			if (back == -1) {
				rc.encodeBit(isMatch[state.get()], posState, 0);
				literalEncoder.encode(lz.byteAt(readAhead + 1), pos);
			} else {
				rc.encodeBit(isMatch[state.get()], posState, 1);
				if (back < REPS) {
					rc.encodeBit(isRep, state.get(), 1);
					encodeRepMatch(back, len, posState);
				} else {
					rc.encodeBit(isRep, state.get(), 0);
					encodeMatch(back - REPS, len, posState);
				}
			}
			readAhead -= len;
		}
	}

	private void encodeMatch(int dist, int len, int posState) throws IOException {
		state.updateMatch();
		matchLenEncoder.encode(len, posState);
		int slot = getDistSlot(dist);
		rc.encodeBitTree(distSlots[getDistState(len)], slot);
		if (slot >= DIST_MODEL_START) {
			int footerBits = (slot >>> 1) - 1;
			int reduced = dist - ((2 | (slot & 1)) << footerBits);
			if (slot < DIST_MODEL_END) {
				rc.encodeReverseBitTree(distSpecial[slot - DIST_MODEL_START], reduced);
			} else {
				rc.encodeDirectBits(reduced >>> ALIGN_BITS, footerBits - ALIGN_BITS);
				rc.encodeReverseBitTree(distAlign, reduced & (ALIGN_SIZE - 1));
				alignPriceCount--;
			}
		}
		System.arraycopy(reps, 0, reps, 1, REPS - 1);
		reps[0] = dist;
		distPriceCount--;
	}

	private void encodeRepMatch(int rep, int len, int posState) throws IOException {
		int s = state.get();
		if (rep == 0) {
			rc.encodeBit(isRep0, s, 0);
			rc.encodeBit(isRep0Long[s], posState, len == 1 ? 0 : 1);
		} else {
			int dist = reps[rep];
			rc.encodeBit(isRep0, s, 1);
			if (rep == 1) {
				rc.encodeBit(isRep1, s, 0);
			} else {
				rc.encodeBit(isRep1, s, 1);
				rc.encodeBit(isRep2, s, rep - 2);
			}
			System.arraycopy(reps, 0, reps, 1, rep);
			reps[0] = dist;
		}
		if (len == 1) {
			state.updateShortRep();
		} else {
			repLenEncoder.encode(len, posState);
			state.updateLongRep();
		}
	}

	IntPairArray getMatches() {
		readAhead++;
		return lz.getMatchCodes();
	}

	void skip(int len) {
		readAhead += len;
		lz.skip(len);
	}

	int getAnyMatchPrice(LzmaState st, int posState) {
		return RangeEncoder.getBitPrice(isMatch[st.get()][posState], 1);
	}

	int getNormalMatchPrice(int anyMatchPrice, LzmaState st) {
		return anyMatchPrice + RangeEncoder.getBitPrice(isRep[st.get()], 0);
	}

	int getAnyRepPrice(int anyMatchPrice, LzmaState st) {
		return anyMatchPrice + RangeEncoder.getBitPrice(isRep[st.get()], 1);
	}

	int getShortRepPrice(int anyRepPrice, LzmaState st, int posState) {
		return anyRepPrice + RangeEncoder.getBitPrice(isRep0[st.get()], 0)
				+ RangeEncoder.getBitPrice(isRep0Long[st.get()][posState], 0);
	}

	int getLongRepPrice(int anyRepPrice, int rep, LzmaState st, int posState) {
		int s = st.get();
		if (rep == 0) {
			return anyRepPrice + RangeEncoder.getBitPrice(isRep0[s], 0) + RangeEncoder.getBitPrice(isRep0Long[s][posState], 1);
		}
		int price = anyRepPrice + RangeEncoder.getBitPrice(isRep0[s], 1);
		if (rep == 1) {
			return price + RangeEncoder.getBitPrice(isRep1[s], 0);
		}
		return price + RangeEncoder.getBitPrice(isRep1[s], 1) + RangeEncoder.getBitPrice(isRep2[s], rep - 2);
	}

	int getLongRepAndLenPrice(int rep, int len, LzmaState st, int posState) {
		int anyRepPrice = getAnyRepPrice(getAnyMatchPrice(st, posState), st);
		return getLongRepPrice(anyRepPrice, rep, st, posState) + repLenEncoder.getPrice(len, posState);
	}

	int getMatchAndLenPrice(int normalMatchPrice, int dist, int len, int posState) {
		int price = normalMatchPrice + matchLenEncoder.getPrice(len, posState);
		int distState = getDistState(len);
		if (dist < FULL_DISTANCES) {
			return price + fullDistPrices[distState][dist];
		}
		return price + distSlotPrices[distState][getDistSlot(dist)] + alignPrices[dist & (ALIGN_SIZE - 1)];
	}

	void updatePrices() {
		if (distPriceCount <= 0) {
			updateDistPrices();
		}
		if (alignPriceCount <= 0) {
			alignPriceCount = ALIGN_PRICE_INTERVAL;
			for (int i = 0; i < ALIGN_SIZE; i++) {
				alignPrices[i] = RangeEncoder.getReverseBitTreePrice(distAlign, i);
			}
		}
		matchLenEncoder.updatePrices();
		repLenEncoder.updatePrices();
	}

	private void updateDistPrices() {
		distPriceCount = DIST_PRICE_INTERVAL;
		for (int ds = 0; ds < DIST_STATES; ds++) {
			for (int slot = 0; slot < distSlotCount; slot++) {
				int price = RangeEncoder.getBitTreePrice(distSlots[ds], slot);
				if (slot >= DIST_MODEL_END) {
					price += RangeEncoder.getDirectBitsPrice((slot >>> 1) - 1 - ALIGN_BITS);
				}
				distSlotPrices[ds][slot] = price;
			}
			for (int dist = 0; dist < FULL_DISTANCES; dist++) {
				int slot = getDistSlot(dist);
				int price = distSlotPrices[ds][slot];
				if (slot >= DIST_MODEL_START) {
					int footerBits = (slot >>> 1) - 1;
					price += RangeEncoder.getReverseBitTreePrice(distSpecial[slot - DIST_MODEL_START],
							dist - ((2 | (slot & 1)) << footerBits));
				}
				fullDistPrices[ds][dist] = price;
			}
		}
	}

	/** Literal coding: plain after a literal, matched against the byte at rep0 after a match. */
	final class LiteralEncoder extends LiteralModel {
		private final LiteralSubencoder[] subencoders;

		LiteralEncoder(int lc, int lp) {
			super(lc, lp);
			subencoders = new LiteralSubencoder[1 << (lc + lp)];
			for (int i = 0; i < subencoders.length; i++) {
				subencoders[i] = new LiteralSubencoder();
			}
		}

		void reset() {
			for (LiteralSubencoder sub : subencoders) {
				sub.reset();
			}
		}

		/** Encodes the byte readAhead back from the match finder's position. */
		void encode(int prevByte, int pos) throws IOException {
			short[] probs = subencoders[getSubcoderIndex(prevByte, pos)].probs;
			int curByte = lz.byteAt(readAhead);
			// after a literal, offsetBit 0 takes the match byte out of the context
			int matchByte = state.isLiteral() ? 0 : lz.byteAt(reps[0] + 1 + readAhead);
			int offsetBit = state.isLiteral() ? 0 : 0x100;
			int symbol = 1;
			for (int i = 7; i >= 0; i--) {
				int bit = (curByte >>> i) & 1;
				matchByte <<= 1;
				int matchBit = matchByte & offsetBit;
				rc.encodeBit(probs, offsetBit + matchBit + symbol, bit);
				symbol = (symbol << 1) | bit;
				offsetBit &= (0 - bit) ^ ~matchBit;
			}
			state.updateLiteral();
		}

		/** Price of a literal, including its is-match bit. */
		int getPrice(int curByte, int matchByte, int prevByte, int pos, LzmaState st) {
			short[] probs = subencoders[getSubcoderIndex(prevByte, pos)].probs;
			int price = RangeEncoder.getBitPrice(isMatch[st.get()][pos & posMask], 0);
			int symbol = 1;
			int offsetBit = st.isLiteral() ? 0 : 0x100;
			for (int i = 7; i >= 0; i--) {
				int bit = (curByte >>> i) & 1;
				matchByte <<= 1;
				int matchBit = matchByte & offsetBit;
				price += RangeEncoder.getBitPrice(probs[offsetBit + matchBit + symbol], bit);
				symbol = (symbol << 1) | bit;
				offsetBit &= (0 - bit) ^ ~matchBit;
			}
			return price;
		}

		private final class LiteralSubencoder extends LiteralModel.LiteralSubModel {
		}
	}

	/** Length coding with a price table per position state, refreshed as the counts run out. */
	final class LengthEncoder extends LengthModel {
		private static final int LENGTHS = MATCH_LEN_MAX - MATCH_LEN_MIN + 1;
		private final int[][] prices;
		private final int[] counters;

		LengthEncoder(int pb) {
			prices = new int[1 << pb][LENGTHS];
			counters = new int[1 << pb];
		}

		@Override
		void reset() {
			super.reset();
			java.util.Arrays.fill(counters, 0);
		}

		void encode(int len, int posState) throws IOException {
			len -= MATCH_LEN_MIN;
			if (len < LOW_SYMBOLS) {
				rc.encodeBit(choice, 0, 0);
				rc.encodeBitTree(low[posState], len);
			} else if (len < LOW_SYMBOLS + MID_SYMBOLS) {
				rc.encodeBit(choice, 0, 1);
				rc.encodeBit(choice, 1, 0);
				rc.encodeBitTree(mid[posState], len - LOW_SYMBOLS);
			} else {
				rc.encodeBit(choice, 0, 1);
				rc.encodeBit(choice, 1, 1);
				rc.encodeBitTree(high, len - LOW_SYMBOLS - MID_SYMBOLS);
			}
			counters[posState]--;
		}

		int getPrice(int len, int posState) {
			return prices[posState][len - MATCH_LEN_MIN];
		}

		void updatePrices() {
			for (int ps = 0; ps < counters.length; ps++) {
				if (counters[ps] > 0) {
					continue;
				}
				counters[ps] = LENGTHS;
				int lowBase = RangeEncoder.getBitPrice(choice[0], 0);
				int midBase = RangeEncoder.getBitPrice(choice[0], 1) + RangeEncoder.getBitPrice(choice[1], 0);
				int highBase = RangeEncoder.getBitPrice(choice[0], 1) + RangeEncoder.getBitPrice(choice[1], 1);
				for (int i = 0; i < LENGTHS; i++) {
					if (i < LOW_SYMBOLS) {
						prices[ps][i] = lowBase + RangeEncoder.getBitTreePrice(low[ps], i);
					} else if (i < LOW_SYMBOLS + MID_SYMBOLS) {
						prices[ps][i] = midBase + RangeEncoder.getBitTreePrice(mid[ps], i - LOW_SYMBOLS);
					} else {
						prices[ps][i] = highBase + RangeEncoder.getBitTreePrice(high, i - LOW_SYMBOLS - MID_SYMBOLS);
					}
				}
			}
		}
	}
}
