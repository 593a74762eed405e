package PritaVex;

/**
 * Binary-tree match finder: the positions of the window are kept in one binary search tree
 * per 4-byte hash, ordered by the bytes that follow them, so each search also re-roots the tree.
 */
final class BinaryTreeMatchFinder extends MatchFinder {
	private final MatchHash hash;
	/** Left (smaller) and right (greater) child of each cyclic position: 2 * pos and 2 * pos + 1. */
	private final int[] tree;
	private final IntPairArray matches;
	private final int depthLimit;
	private final int cyclicSize;
	private int cyclicPos = -1;
	private int lzPos;

	BinaryTreeMatchFinder(int dictSize, int beforeSize, int afterSize, int niceLen, int matchLenMax, int depthLimit) {
		super(dictSize, beforeSize, afterSize, niceLen, matchLenMax);
		this.cyclicSize = dictSize + 1;
		this.lzPos = cyclicSize;
		this.hash = new MatchHash(dictSize);
		this.tree = new int[cyclicSize * 2];
		this.matches = new IntPairArray(niceLen - 1);
		this.depthLimit = depthLimit > 0 ? depthLimit : 16 + niceLen / 2;
	}

	private int movePos() {
		int avail = advance(maxMatchLen, 4);
		if (avail != 0) {
			if (++lzPos == Integer.MAX_VALUE) {
				int delta = Integer.MAX_VALUE - cyclicSize;
				hash.normalize(delta);
				subtractOffset(tree, delta);
				lzPos -= delta;
			}
			if (++cyclicPos == cyclicSize) {
				cyclicPos = 0;
			}
		}
		return avail;
	}

	@Override
	public IntPairArray getMatchCodes() {
		matches.count = 0;
		int lenLimit = minMatchLen;
		int niceLen = maxMatchLen;
		int avail = movePos();
		if (avail < lenLimit) {
			if (avail == 0) {
				return matches;
			}
			lenLimit = avail;
			niceLen = Math.min(niceLen, avail);
		}

		hash.calcHashes(buffer, position);
		int delta2 = lzPos - hash.getHash2Pos();
		int delta3 = lzPos - hash.getHash3Pos();
		int current = hash.getHash4Pos();
		hash.updateTables(lzPos);

		int best = 0;
		if (delta2 < cyclicSize && buffer[position - delta2] == buffer[position]) {
			best = 2;
			matches.lengths[0] = 2;
			matches.distances[0] = delta2 - 1;
			matches.count = 1;
		}
		if (delta2 != delta3 && delta3 < cyclicSize && buffer[position - delta3] == buffer[position]) {
			best = 3;
			matches.distances[matches.count++] = delta3 - 1;
			delta2 = delta3;
		}
		if (matches.count > 0) {
			while (best < lenLimit && buffer[position + best - delta2] == buffer[position + best]) {
				best++;
			}
			matches.lengths[matches.count - 1] = best;
			if (best >= niceLen) {
				insert(niceLen, current, null, best);
				return matches;
			}
		}
		insert(niceLen, current, matches, Math.max(best, 3));
		return matches;
	}

	/**
	 * Walks the tree from current, re-linking it under the new position; records in found each
	 * match longer than best. Lengths stop at niceLen, where the old node's subtrees are taken over.
	 */
	private void insert(int niceLen, int current, IntPairArray found, int best) {
		int depth = depthLimit;
		int ptr0 = (cyclicPos << 1) + 1;
		int ptr1 = cyclicPos << 1;
		int len0 = 0;
		int len1 = 0;

		while (true) {
			int delta = lzPos - current;
			if (depth-- == 0 || delta >= cyclicSize) {
				tree[ptr0] = 0;
				tree[ptr1] = 0;
				return;
			}
			int pair = (cyclicPos - delta + (delta > cyclicPos ? cyclicSize : 0)) << 1;
			int len = Math.min(len0, len1);
			if (buffer[position + len - delta] == buffer[position + len]) {
				while (++len < niceLen) {
					if (buffer[position + len - delta] != buffer[position + len]) {
						break;
					}
				}
				if (found != null && len > best) {
					best = len;
					found.lengths[found.count] = len;
					found.distances[found.count] = delta - 1;
					found.count++;
				}
				if (len >= niceLen) {
					tree[ptr1] = tree[pair];
					tree[ptr0] = tree[pair + 1];
					return;
				}
			}
			if ((buffer[position + len - delta] & 0xFF) < (buffer[position + len] & 0xFF)) {
				tree[ptr1] = current;
				ptr1 = pair + 1;
				current = tree[ptr1];
				len1 = len;
			} else {
				tree[ptr0] = current;
				ptr0 = pair;
				current = tree[ptr0];
				len0 = len;
			}
		}
	}

	@Override
	public void skip(int len) {
		while (len-- > 0) {
			int niceLen = maxMatchLen;
			int avail = movePos();
			if (avail < niceLen) {
				if (avail == 0) {
					continue;
				}
				niceLen = avail;
			}
			hash.calcHashes(buffer, position);
			int current = hash.getHash4Pos();
			hash.updateTables(lzPos);
			insert(niceLen, current, null, 0);
		}
	}
}
