package PritaVex;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * LZMA range decoder reading from a stream: adaptive bits, bit trees and direct bits.
 */
final class RangeBitDecoder {
	static final int BIT_MODEL_TOTAL = 1 << 11;
	static final int MOVE_BITS = 5;
	private static final int TOP_MASK = 0xFF000000;

	private final DataInputStream in;
	private int range = 0xFFFFFFFF;
	private int code;

	/** Reads the five start bytes of the range coder; the first must be zero. */
	RangeBitDecoder(InputStream in) throws IOException {
		this.in = new DataInputStream(in);
		if (this.in.readUnsignedByte() != 0) {
			throw new CorruptInputException();
		}
		code = this.in.readInt();
	}

	/** True when the coder ended where a complete stream ends. */
	boolean isFinished() {
		return code == 0;
	}

	void normalize() throws IOException {
		if ((range & TOP_MASK) == 0) {
			code = (code << 8) | in.readUnsignedByte();
			range <<= 8;
		}
	}

	int decodeBit(short[] probs, int index) throws IOException {
		normalize();
		int prob = probs[index];
		int bound = (range >>> 11) * prob;
		if (Integer.compareUnsigned(code, bound) < 0) {
			range = bound;
			probs[index] = (short) (prob + ((BIT_MODEL_TOTAL - prob) >>> MOVE_BITS));
			return 0;
		}
		range -= bound;
		code -= bound;
		probs[index] = (short) (prob - (prob >>> MOVE_BITS));
		return 1;
	}

	/** Decodes log2(probs.length) bits, most significant first. */
	int decodeBitTree(short[] probs) throws IOException {
		int symbol = 1;
		while (symbol < probs.length) {
			symbol = (symbol << 1) | decodeBit(probs, symbol);
		}
		return symbol - probs.length;
	}

	/** Decodes log2(probs.length) bits, least significant first. */
	int decodeReverseBitTree(short[] probs) throws IOException {
		int symbol = 1;
		int result = 0;
		for (int i = 0; symbol < probs.length; i++) {
			int bit = decodeBit(probs, symbol);
			symbol = (symbol << 1) | bit;
			result |= bit << i;
		}
		return result;
	}

	int decodeDirectBits(int count) throws IOException {
		int result = 0;
		for (; count > 0; count--) {
			normalize();
			range >>>= 1;
			int bit = Integer.compareUnsigned(code, range) >= 0 ? 1 : 0;
			code -= range & -bit;
			result = (result << 1) | bit;
		}
		return result;
	}
}
