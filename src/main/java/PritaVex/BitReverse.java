package PritaVex;

/** Bit order reversal for Huffman codes, which deflate stores least significant bit first. */
final class BitReverse {
	private BitReverse() {
	}

	/** The low 16 bits of value in reverse order. */
	static int reverse(int value) {
		return Integer.reverse(value) >>> 16;
	}
}
