package PritaVex;

final class LzMatchFinder extends MatchFinder {
    private final MatchHash window;
    private final int[] hashHead;
    private final IntPairArray matchResult;
    private final int maxChain;
    private final int windowSize;
    private int bufferPos = -1;
    private int position2;

    LzMatchFinder(int windowBits, int minMatch, int maxMatch, int bufferSize, int preloadSize, int maxChain) {
        super(windowBits, minMatch, maxMatch, bufferSize, preloadSize);
        this.window = new MatchHash(windowBits);
        this.windowSize = windowBits + 1;
        this.hashHead = new int[this.windowSize];

        this.position2 = this.windowSize;

        this.matchResult = new IntPairArray(bufferSize - 1);

        this.maxChain = maxChain > 0 ? maxChain : 4 + bufferSize / 4;
    }

    private int slide() {
        int s = move(4, 4);
        if (s == 0) return 0;

        ++position2;
        if (position2 == Integer.MAX_VALUE) {
            final int delta = Integer.MAX_VALUE - windowSize;

            window.normalize(delta);
            subtractOffset(hashHead, delta);
            position2 -= delta;
        }
        if (++bufferPos == windowSize) bufferPos = 0;

        return s;
    }

    @Override
    public IntPairArray getMatchCodes() {
        matchResult.size = 0;
        int lenLimit = minMatchLen;
        int niceLen = maxMatchLen;

        int s = slide();
        if (s < lenLimit) {
            if (s == 0) return matchResult;

            lenLimit = s;
            if (niceLen > s) {
                niceLen = s;
            }
        }

        window.calcHashes(buffer, position);
        int relativeIndex1 = position2 - window.getHash2Pos();
        int relativeIndex2 = position2 - window.getHash3Pos();

        int nextIndex = window.getHash4Pos();
        window.updateTables(position2);
        int node = bufferPos;
        hashHead[node] = nextIndex;

        int matchLen = 0;
        int curBestRelativeIndex = 0;

        if (relativeIndex1 < windowSize
            && buffer[position - relativeIndex1] == buffer[position]
        ) {
            matchLen = 2;
            matchResult.first[0] = 2;
            matchResult.second[0] = relativeIndex1 - 1;
            matchResult.size = 1;
        }
        if (relativeIndex1 != relativeIndex2
            && relativeIndex2 < windowSize
            && buffer[position - relativeIndex2] == buffer[position]
        ) {
            matchLen = 3;
            matchResult.second[matchResult.size++] = relativeIndex2 - 1;
            curBestRelativeIndex = relativeIndex2;
        } else {
            curBestRelativeIndex = relativeIndex1;
        }

        if (matchResult.size > 0) {
            while (matchLen < lenLimit && buffer[position + matchLen - curBestRelativeIndex] == buffer[position + matchLen]) ++matchLen;
            matchResult.first[matchResult.size - 1] = matchLen;
            if (matchLen >= niceLen) return matchResult;
        }

        if (matchLen < 3) matchLen = 3;

        int chain = maxChain;
        while (true) {
            int relativeIndex =  position2 - nextIndex;

            if (chain-- == 0 || relativeIndex >= windowSize) return matchResult;

            // Locate the chain slot relative to the current buffer position.
            node = bufferPos - relativeIndex;
            if (relativeIndex > bufferPos) node += windowSize;
            nextIndex = hashHead[node];

            if (buffer[position + matchLen - relativeIndex] != buffer[position + matchLen]) continue;
            if (buffer[position - relativeIndex] != buffer[position]) continue;

            int len = 0;
            while (++len < lenLimit) if (buffer[position + len - relativeIndex] != buffer[position + len]) break;

            if (len > matchLen) {
                matchLen = len;

                matchResult.first[matchResult.size] = len;
                matchResult.second[matchResult.size] = relativeIndex - 1;
                ++matchResult.size;

                if (len >= niceLen) return matchResult;
            }
        }
    }

    @Override
    public void skip(int length) {
        assert (length >= 0);

        while (length-- > 0) {
            int s = slide();

            if (s != 0) {
                window.calcHashes(buffer, position);
                hashHead[bufferPos] = window.getHash4Pos();
                window.updateTables(position2);
            }
        }
    }
}
