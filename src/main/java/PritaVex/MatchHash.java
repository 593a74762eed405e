package PritaVex;

/**
 * The 2-, 3- and 4-byte hash heads of the LZ match finders: for each hash, the last position
 * whose bytes had it. The 2- and 3-byte hashes are exact once the first byte is known equal.
 */
final class MatchHash {
	private static final int HASH2_SIZE = 1 << 10;
	private static final int HASH3_SIZE = 1 << 16;
	private static final int[] SPREAD = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			SPREAD[i] = Integer.rotateLeft(i * 0x9E3779B1, 11);
		}
	}

	private final int[] hash2Table = new int[HASH2_SIZE];
	private final int[] hash3Table = new int[HASH3_SIZE];
	private final int[] hash4Table;
	private final int hash4Mask;
	private int hash2;
	private int hash3;
	private int hash4;

	MatchHash(int dictSize) {
		// about one 4-byte head for every two dictionary bytes, 64 Ki to 16 Mi of them
		int bits = Math.max(16, Math.min(24, 32 - Integer.numberOfLeadingZeros(dictSize - 1) - 1));
		hash4Table = new int[1 << bits];
		hash4Mask = (1 << bits) - 1;
	}

	void calcHashes(byte[] buf, int off) {
		int h = SPREAD[buf[off] & 0xFF] ^ (buf[off + 1] & 0xFF);
		hash2 = h & (HASH2_SIZE - 1);
		h ^= (buf[off + 2] & 0xFF) << 8;
		hash3 = h & (HASH3_SIZE - 1);
		hash4 = ((h ^ ((buf[off + 3] & 0xFF) << 16)) * 0x85EBCA6B >>> 8) & hash4Mask;
	}

	int getHash2Pos() {
		return hash2Table[hash2];
	}

	int getHash3Pos() {
		return hash3Table[hash3];
	}

	int getHash4Pos() {
		return hash4Table[hash4];
	}

	void updateTables(int pos) {
		hash2Table[hash2] = pos;
		hash3Table[hash3] = pos;
		hash4Table[hash4] = pos;
	}

	void normalize(int offset) {
		MatchFinder.subtractOffset(hash2Table, offset);
		MatchFinder.subtractOffset(hash3Table, offset);
		MatchFinder.subtractOffset(hash4Table, offset);
	}
}
