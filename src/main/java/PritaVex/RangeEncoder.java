package PritaVex;

import java.io.IOException;
import java.io.OutputStream;

/**
 * LZMA range encoder writing to a stream, with the bit prices (in 1/16 bit) the optimal parser uses.
 */
final class RangeEncoder {
	static final int PRICE_SHIFT = 4;
	private static final int PRICE_STEP_BITS = 4;
	private static final int[] PRICES = new int[RangeBitDecoder.BIT_MODEL_TOTAL >>> PRICE_STEP_BITS];

	static {
		// -log2(p) in 1/16 bit for the middle of each probability step
		for (int i = 0; i < PRICES.length; i++) {
			double p = ((i << PRICE_STEP_BITS) + (1 << (PRICE_STEP_BITS - 1))) / (double) RangeBitDecoder.BIT_MODEL_TOTAL;
			PRICES[i] = (int) Math.round(-Math.log(p) / Math.log(2) * (1 << PRICE_SHIFT));
		}
	}

	private final OutputStream out;
	private long low = 0;
	private int range = 0xFFFFFFFF;
	private int cache = 0;
	private long cacheSize = 1;

	RangeEncoder(OutputStream out) {
		this.out = out;
	}

	static int getBitPrice(int prob, int bit) {
		return PRICES[(bit == 0 ? prob : RangeBitDecoder.BIT_MODEL_TOTAL - prob) >>> PRICE_STEP_BITS];
	}

	static int getBitTreePrice(short[] probs, int symbol) {
		int price = 0;
		symbol |= probs.length;
		while (symbol > 1) {
			price += getBitPrice(probs[symbol >>> 1], symbol & 1);
			symbol >>>= 1;
		}
		return price;
	}

	static int getReverseBitTreePrice(short[] probs, int symbol) {
		int price = 0;
		for (int index = 1; index < probs.length; symbol >>>= 1) {
			int bit = symbol & 1;
			price += getBitPrice(probs[index], bit);
			index = (index << 1) | bit;
		}
		return price;
	}

	static int getDirectBitsPrice(int count) {
		return count << PRICE_SHIFT;
	}

	private void shiftLow() throws IOException {
		int carry = (int) (low >>> 32);
		if (carry != 0 || low < 0xFF000000L) {
			int pending = cache;
			do {
				out.write(pending + carry);
				pending = 0xFF;
			} while (--cacheSize != 0);
			cache = (int) (low >>> 24) & 0xFF;
		}
		cacheSize++;
		low = (low & 0x00FFFFFF) << 8;
	}

	void encodeBit(short[] probs, int index, int bit) throws IOException {
		int prob = probs[index];
		int bound = (range >>> 11) * prob;
		if (bit == 0) {
			range = bound;
			probs[index] = (short) (prob + ((RangeBitDecoder.BIT_MODEL_TOTAL - prob) >>> RangeBitDecoder.MOVE_BITS));
		} else {
			low += bound & 0xFFFFFFFFL;
			range -= bound;
			probs[index] = (short) (prob - (prob >>> RangeBitDecoder.MOVE_BITS));
		}
		if ((range & 0xFF000000) == 0) {
			range <<= 8;
			shiftLow();
		}
	}

	void encodeBitTree(short[] probs, int symbol) throws IOException {
		int index = 1;
		for (int mask = probs.length >>> 1; mask > 0; mask >>>= 1) {
			int bit = (symbol & mask) != 0 ? 1 : 0;
			encodeBit(probs, index, bit);
			index = (index << 1) | bit;
		}
	}

	void encodeReverseBitTree(short[] probs, int symbol) throws IOException {
		for (int index = 1; index < probs.length; symbol >>>= 1) {
			int bit = symbol & 1;
			encodeBit(probs, index, bit);
			index = (index << 1) | bit;
		}
	}

	void encodeDirectBits(int value, int count) throws IOException {
		while (count-- > 0) {
			range >>>= 1;
			low += range & -((value >>> count) & 1);
			if ((range & 0xFF000000) == 0) {
				range <<= 8;
				shiftLow();
			}
		}
	}

	/** Flushes the coder: the stream is complete after this. */
	void finish() throws IOException {
		for (int i = 0; i < 5; i++) {
			shiftLow();
		}
	}
}
