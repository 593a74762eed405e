package PritaVex;

/** Reads the bits of a byte array least significant bit first, as deflate packs them. */
class BitReader {
	private final byte[] data;
	private final int end;
	private int bitPos;

	BitReader(byte[] data, int offset, int length) {
		this.data = data;
		this.bitPos = offset * 8;
		this.end = (offset + length) * 8;
	}

	/** The number of bits left. */
	int available() {
		return end - bitPos;
	}

	/** The next count bits (the first in the lowest bit) without consuming them, or -1 when fewer are left. */
	int peek(int count) {
		if (count > available()) {
			return -1;
		}
		int value = 0;
		for (int i = 0; i < count; i++) {
			int bit = bitPos + i;
			value |= ((data[bit >>> 3] >>> (bit & 7)) & 1) << i;
		}
		return value;
	}

	void skip(int count) {
		bitPos += Math.min(count, available());
	}
}
