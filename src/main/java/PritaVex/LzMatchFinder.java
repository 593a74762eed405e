/*
 * Finds LZ77 match candidates in a sliding buffer using hash chains. MatchHash gives the latest
 * positions whose 2-, 3- and 4-byte hashes match the current one. hashHead, indexed cyclically by
 * bufferPos, links each position to the previous one sharing its 4-byte hash. Every getMatchCodes
 * or skip step first calls slide to move one byte forward, then records lzPos in the hash tables.
 * getMatchCodes reuses one matchResult, cleared on each call, whose lengths grow with each entry
 * and whose distances are stored minus one.
 */
package PritaVex;

final class LzMatchFinder extends MatchFinder {
    private final MatchHash window;
    private final int[] hashHead;
    private final IntPairArray matchResult;
    private final int maxChain;
    private final int windowSize;
    private int bufferPos = -1;
    private int lzPos;

    LzMatchFinder(int windowBits, int minMatch, int maxMatch, int bufferSize, int preloadSize, int maxChain) {
        super(windowBits, minMatch, maxMatch, bufferSize, preloadSize);
        this.window = new MatchHash(windowBits);
        this.windowSize = windowBits + 1;
        this.hashHead = new int[this.windowSize];

        // lzPos starts at windowSize, so a stored position of 0 lies at least windowSize back and
        // fails every distance check.
        this.lzPos = this.windowSize;

        this.matchResult = new IntPairArray(bufferSize - 1);

        // Default chain depth example: bufferSize 64 gives 4 + 64 / 4 = 20 candidates.
        this.maxChain = maxChain > 0 ? maxChain : 4 + bufferSize / 4;
    }

    /**
     * Returns 0 without moving lzPos when advance reports no bytes left.
     */
    private int slide() {
        int s = advance(4, 4);
        if (s == 0) return 0;

        ++lzPos;
        // Before lzPos overflows, every stored position is lowered by delta. This leaves lzPos at
        // windowSize and keeps all relative distances unchanged.
        if (lzPos == Integer.MAX_VALUE) {
            final int delta = Integer.MAX_VALUE - windowSize;

            window.normalize(delta);
            subtractOffset(hashHead, delta);
            lzPos -= delta;
        }
        // bufferPos cycles through 0 to windowSize - 1, matching hashHead's slots.
        if (++bufferPos == windowSize) bufferPos = 0;

        return s;
    }

    @Override
    public IntPairArray getMatchCodes() {
        matchResult.count = 0;
        int lenLimit = minMatchLen;
        int niceLen = maxMatchLen;

        int s = slide();
        // Near the end of input both limits are clipped to the s bytes left; s of 0 means there is
        // nothing to match.
        if (s < lenLimit) {
            if (s == 0) return matchResult;

            lenLimit = s;
            if (niceLen > s) {
                niceLen = s;
            }
        }

        window.calcHashes(buffer, position);
        int relativeIndex1 = lzPos - window.getHash2Pos();
        int relativeIndex2 = lzPos - window.getHash3Pos();

        int nextIndex = window.getHash4Pos();
        window.updateTables(lzPos);
        int node = bufferPos;
        // Links the current slot to the previous position with the same 4-byte hash, forming the
        // chain walked below.
        hashHead[node] = nextIndex;

        int matchLen = 0;
        int curBestRelativeIndex = 0;

        // The 2-byte candidate is confirmed on its first byte only and recorded with length 2.
        if (relativeIndex1 < windowSize
            && buffer[position - relativeIndex1] == buffer[position]
        ) {
            matchLen = 2;
            matchResult.lengths[0] = 2;
            matchResult.distances[0] = relativeIndex1 - 1;
            matchResult.count = 1;
        }
        // The 3-byte candidate is skipped when it is the same position as the 2-byte one, which
        // avoids a duplicate entry; its length is filled in below.
        if (relativeIndex1 != relativeIndex2
            && relativeIndex2 < windowSize
            && buffer[position - relativeIndex2] == buffer[position]
        ) {
            matchLen = 3;
            matchResult.distances[matchResult.count++] = relativeIndex2 - 1;
            curBestRelativeIndex = relativeIndex2;
        } else {
            curBestRelativeIndex = relativeIndex1;
        }

        // The best candidate is extended byte by byte up to lenLimit and its length written into
        // the last entry; reaching niceLen ends the search.
        if (matchResult.count > 0) {
            while (matchLen < lenLimit && buffer[position + matchLen - curBestRelativeIndex] == buffer[position + matchLen]) ++matchLen;
            matchResult.lengths[matchResult.count - 1] = matchLen;
            if (matchLen >= niceLen) return matchResult;
        }

        // Chain candidates must be longer than 3 to be recorded.
        if (matchLen < 3) matchLen = 3;

        int chain = maxChain;
        while (true) {
            int relativeIndex =  lzPos - nextIndex;

            // Stops after maxChain candidates or at the first one outside the window.
            if (chain-- == 0 || relativeIndex >= windowSize) return matchResult;

            // Locate the chain slot relative to the current buffer position.
            node = bufferPos - relativeIndex;
            // Wraps the cyclic index; for example windowSize 10, bufferPos 2 and relativeIndex 5
            // give -3 + 10 = 7.
            if (relativeIndex > bufferPos) node += windowSize;
            nextIndex = hashHead[node];

            // A candidate can only beat matchLen if the byte at matchLen matches. Byte 0 is
            // checked next, so the counting loop starts at index 1.
            if (buffer[position + matchLen - relativeIndex] != buffer[position + matchLen]) continue;
            if (buffer[position - relativeIndex] != buffer[position]) continue;

            int len = 0;
            while (++len < lenLimit) if (buffer[position + len - relativeIndex] != buffer[position + len]) break;

            if (len > matchLen) {
                matchLen = len;

                matchResult.lengths[matchResult.count] = len;
                matchResult.distances[matchResult.count] = relativeIndex - 1;
                ++matchResult.count;

                if (len >= niceLen) return matchResult;
            }
        }
    }

    /**
     * Inserts each skipped byte into the hash tables and chain without searching; steps where
     * slide returns 0 change nothing.
     */
    @Override
    public void skip(int length) {
        assert (length >= 0);

        while (length-- > 0) {
            int s = slide();

            if (s != 0) {
                window.calcHashes(buffer, position);
                hashHead[bufferPos] = window.getHash4Pos();
                window.updateTables(lzPos);
            }
        }
    }
}
