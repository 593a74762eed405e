package PritaVex;

/** XTEA on one 64-bit block: a 128-bit key as four big-endian ints, a given number of cycles. */
class BlockCipherCore {
	private static final int DELTA = 0x9E3779B9;

	private BlockCipherCore() {
	}

	static void loadKey(byte[] key, int[] schedule) {
		for (int i = 0; i < 4; i++) {
			schedule[i] = readInt(key, i * 4);
		}
	}

	static void encipher(byte[] block, int[] k, int rounds) {
		int v0 = readInt(block, 0), v1 = readInt(block, 4), sum = 0;
		for (int i = 0; i < rounds; i++) {
			v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
			sum += DELTA;
			v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
		}
		writeInt(block, 0, v0);
		writeInt(block, 4, v1);
	}

	static void decipher(byte[] block, int[] k, int rounds) {
		int v0 = readInt(block, 0), v1 = readInt(block, 4), sum = DELTA * rounds;
		for (int i = 0; i < rounds; i++) {
			v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
			sum -= DELTA;
			v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
		}
		writeInt(block, 0, v0);
		writeInt(block, 4, v1);
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
