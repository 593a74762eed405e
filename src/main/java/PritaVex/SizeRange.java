package PritaVex;

/** A range of sizes in bits: min to max in steps of skip (0 when only min is allowed). */
class SizeRange {
	final int min;
	final int max;
	final int skip;

	SizeRange(int min, int max, int skip) {
		this.min = min;
		this.max = max;
		this.skip = skip;
	}

	boolean contains(int bits) {
		if (bits < min || bits > max) return false;
		return skip == 0 ? bits == min : (bits - min) % skip == 0;
	}

	/** Whether one of the ranges holds the size. */
	static boolean allows(SizeRange[] ranges, int bits) {
		for (SizeRange r : ranges) {
			if (r.contains(bits)) return true;
		}
		return false;
	}
}
