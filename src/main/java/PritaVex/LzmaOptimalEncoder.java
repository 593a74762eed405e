/*
 * Chooses how to code the input as literals, repeated-distance matches and normal matches by
 * finding the cheapest-priced path through up to 4096 positions ahead. getNextSymbol either
 * replays the next step of an already chosen path or, when that path is used up, runs a forward
 * pass. The pass prices each reachable position in nodes, keeping the lowest price, the node it
 * came from and the back code, then calls reconstructPath to turn the backward links into a
 * forward list. Each call returns a symbol length and sets back: -1 for a literal, 0 to 3 for a
 * repeated-distance index, or distance plus 4 for a new match. fillNode, tryLiteralMatch,
 * tryRepMatches and tryMatchCandidates share nodeIndex, lastNodeIndex, matchCache and nextState,
 * and run in that order for each position.
 */
package PritaVex;

final class LzmaOptimalEncoder extends LzmaEncoderBase {
    /**
     * Both are fixed at 4096 by the static block; the constructor passes the larger of
     * dictSizeFixed and dictSize to the match finder.
     */
    private static int dictSize;
    private static int maxDictSize;

    /**
     * Indexed by offset from the position where the current search began, so a single search can
     * never look more than 4095 positions ahead.
     */
    private final OptimumNode[] nodes = new OptimumNode[4096];

    /**
     * During a search nodeIndex is the node being expanded and lastNodeIndex the farthest node
     * priced; after reconstructPath they mark the replay position and the end of the chosen path.
     */
    private int nodeIndex = 0;
    private int lastNodeIndex = 0;

    /**
     * Results of the last getMatches call. The code reads its lengths as ascending, with the last
     * entry the longest and each distance paired with the length at the same index.
     */
    private IntPairArray matchCache;

    /**
     * Match length of each repeated distance at the search's start position, set to 0 when under 2
     * so it drops out of every later check.
     */
    private final int[] repLengths = new int[REPS];

    /**
     * Scratch state reused to price the two-step and three-step combinations without altering any
     * node's own state.
     */
    private final LzmaState nextState = new LzmaState();

    static {
        dictSize = 4096;
        maxDictSize = 4096;
    }

    LzmaOptimalEncoder(RangeEncoder encoder, int lc, int lp, int pb,
            int niceLen, int dictSizeFixed, int depthLimit,
            int mfMaxMatchLen, int mfNiceLen) {
        super(encoder,
            MatchFinder.create(niceLen, Math
                .max(dictSizeFixed, dictSize), maxDictSize,
                mfMaxMatchLen, MATCH_LEN_MAX, depthLimit, mfNiceLen),
            lc, lp, pb, niceLen, mfMaxMatchLen);

        for (int i = 0; i < 4096; ++i) {
            nodes[i] = new OptimumNode();
        }
    }

    @Override
    public void reset() {
        // Zeroing both indices makes the next getNextSymbol start a new search instead of
        // replaying a path chosen before the reset.
        nodeIndex = 0;
        lastNodeIndex = 0;

        super.reset();
    }

    // Turns the backward links of the chosen path into forward links.
    private int reconstructPath() {
        // Each node's length holds the index it was reached from and its extra the back code of
        // the step that arrives at it. Walking back to node 0, each link is reversed. For example,
        // nodes[5].length 3 and nodes[3].length 0 become nodes[0].length 3 and nodes[3].length 5,
        // and 3 is returned. An isMatch node, reached by a literal then rep0, gets the node before
        // its rep0 linked in with extra -1. If it is also isCopy, the node before that literal
        // gets extra count and is linked back from offset.
        lastNodeIndex = nodeIndex;

        int pos = nodes[nodeIndex].length;

        do {
            OptimumNode node = nodes[nodeIndex];
            if (node.isMatch) {
                nodes[pos].length = nodeIndex;
                nodes[pos].extra = -1;
                nodeIndex = pos--;

                if (node.isCopy) {
                    nodes[pos].length = pos + 1;
                    nodes[pos].extra = node.count;
                    nodeIndex = pos;
                    pos = node.offset;
                }
            }

            // Get the next backward link.
            int i = nodes[pos].length;

            // Reverse the linked list.
            nodes[pos].length = nodeIndex;

            nodeIndex = pos;
            pos = i;
        } while (nodeIndex > 0);

        nodeIndex = nodes[0].length;
        // The first step's back code is read from the node it arrives at, just as getNextSymbol
        // does for later steps.
        this.back = nodes[nodeIndex].extra;

        return nodeIndex;
    }

    @Override
    int getNextSymbol() {
        // Replays the stored path: the step length is the gap to the next node, so from node 3
        // with nodes[3].length 5 it returns 2 and takes back from node 5.
        if (nodeIndex < lastNodeIndex) {
            final int len = nodes[nodeIndex].length - nodeIndex;
            nodeIndex = nodes[nodeIndex].length;
            this.back = nodes[nodeIndex].extra;
            return len;
        }

        assert nodeIndex == lastNodeIndex;

        nodeIndex = 0;
        lastNodeIndex = 0;
        this.back = -1;

        // When readAhead is not -1, the matchCache left by the previous search's last getMatches
        // is used instead of fetching again.
        if (readAhead == -1) {
            matchCache = getMatches();
        }

        final int avail = Math.min(lz.availableBytes(), MATCH_LEN_MAX);
        // With fewer than 2 bytes left no match fits, so one literal is emitted with back -1.
        if (avail < 2) {
            return 1;
        }

        int repBest = 0;
        // repBest ends at the longest rep; on a tie the lower index stays, because only a strictly
        // longer length replaces it.
        for (int rep = 0; rep < REPS; ++rep) {
            this.repLengths[rep] = lz.matchLength(reps[rep], avail);

            if (this.repLengths[rep] < 2) {
                this.repLengths[rep] = 0;
                continue;
            }

            if (this.repLengths[rep] > this.repLengths[repBest]) {
                repBest = rep;
            }
        }

        // A repeated match of at least niceLength is taken at once, without pricing any
        // alternative.
        if (this.repLengths[repBest] >= niceLength) {
            this.back = repBest;
            skip(this.repLengths[repBest] - 1);
            return this.repLengths[repBest];
        }

        int mainLen = 0;
        int normalMatchPrice = 0;
        int isLiteral;

        if (matchCache.count > 0) {
            // The last cached match is the longest; if it reaches niceLength it is taken directly,
            // with back coded as distance plus 4.
            mainLen = matchCache.lengths[matchCache.count - 1];
            final int mainDist = matchCache.distances[matchCache.count - 1];

            if (mainLen >= niceLength) {
                this.back = mainDist + 4;
                skip(mainLen - 1);
                return mainLen;
            }
        }

        final int curByte = lz.byteAt(0);
        final int matchByte = lz.byteAt(
            reps[0] + 1);

        // With no match of 2 or more, no usable rep and a current byte that differs from the rep0
        // byte, only a literal is possible, so pricing is skipped.
        if (mainLen < 2 && curByte != matchByte
            && this.repLengths[repBest] < 2) {
            return 1;
        }

        int pos = lz.position();
        final int posState = pos & posMask;

        {
            final int i = lz.byteAt(1);
            final int literalPrice = literalEncoder.getPrice(
                curByte, matchByte, i, pos, this.state);

            // Node 1 starts as a literal from node 0 and becomes a short rep (rep0 of length 1,
            // back 0) when that is cheaper.
            this.nodes[1].setLiteral(literalPrice, 0, -1);
            isLiteral = getAnyMatchPrice(this.state,
                posState);

            normalMatchPrice = getAnyRepPrice(isLiteral, this.state);

            if (matchByte == curByte) {
                final int shortRepPrice = getShortRepPrice(normalMatchPrice,
                    this.state, posState);

                if (shortRepPrice < this.nodes[1].price) {
                    this.nodes[1].setLiteral(shortRepPrice, 0, 0);
                }
            }
        }

        // The search reaches as far as the longest match or rep. If both were under 2 they were
        // zeroed, so node 1's literal or short rep is the only choice.
        this.lastNodeIndex = Math.max(mainLen,
            this.repLengths[repBest]);

        if (this.lastNodeIndex < 2) {
            assert this.lastNodeIndex == 0 : this.lastNodeIndex;

            this.back = this.nodes[1].extra;
            return 1;
        }

        updatePrices();

        // Node 0 carries the encoder's current state and reps, so fillNode can derive later nodes
        // from it.
        this.nodes[0].state.set(this.state);

        System
            .arraycopy(reps, 0, this.nodes[0].reps, 0, 4);

        // Nodes 2 to lastNodeIndex are reset before any price is compared against them, so values
        // from an earlier search don't take part.
        for (int i = this.lastNodeIndex; i >= 2; --i) {
            this.nodes[i].reset();
        }

        // Each usable rep is priced at every length from its full length down to 2; a node keeps
        // whichever rep is cheapest for it.
        for (int rep = 0; rep < REPS; ++rep) {
            int repLen = this.repLengths[rep];
            if (repLen < 2) {
                continue;
            }

            final int repMatchPrice = getLongRepPrice(normalMatchPrice,
                rep, this.state, posState);
            do {
                final int curRepPrice = repMatchPrice
                    + repLenEncoder.getPrice(repLen, posState);
                final OptimumNode optRepLen = this.nodes[repLen];
                if (curRepPrice < optRepLen.price) {
                    optRepLen.setLiteral(curRepPrice, 0, rep);
                }
            } while (--repLen >= 2);
        }

        // Normal matches are priced only above rep0's length and never below 2: repLengths[0] of 5
        // starts at 6, and repLengths[0] of 0 starts at 2.
        int len = Math.max(this.repLengths[0] + 1, 2);

        if (len <= mainLen) {
            final int normalMatchPrice2 = getNormalMatchPrice(
                isLiteral, this.state);

            // i points to the first cached match long enough for len, and each length uses that
            // match's distance. With lengths [3, 7] and distances [10, 200], lengths 2 to 3 are
            // priced at distance 10 and 4 to 7 at 200.
            int i = 0;
            while (len > matchCache.lengths[i]) {
                ++i;
            }

            for (;; ++len) {
                final int dist = matchCache.distances[i];
                final int curAndLenPrice = getMatchAndLenPrice(normalMatchPrice2,
                    dist, len, posState);

                final OptimumNode optLen = this.nodes[len];
                if (curAndLenPrice < optLen.price) {
                    optLen.setLiteral(curAndLenPrice, 0, dist + 4);
                }

                if (len == matchCache.lengths[i]) {
                    if (++i == matchCache.count) {
                        break;
                    }
                }
            }
        }

        // Capping at 4095 and lowering it by one per node keeps nodeIndex plus any priced length,
        // including the three-step combinations, within the 4096 nodes.
        int avail2 = Math.min(lz.availableBytes(), 4095);

        // Nodes are expanded in order. Each one already holds its cheapest price, because every
        // way to reach it starts from an earlier node.
        while (++nodeIndex < lastNodeIndex) {
            matchCache = getMatches();

            // A match of niceLength here ends the search early; the path is built up to this node
            // and its matches stay in matchCache.
            if (matchCache.count > 0
                && matchCache.lengths[matchCache.count - 1] >= niceLength) {
                break;
            }

            --avail2;
            // pos follows the absolute position of nodeIndex, which the position state and the
            // literal prices depend on.
            final int pos2 = ++pos;
            final int posState2 = pos2 & posMask;

            fillNode();

            // Starting from the cheapest cost of reaching this node, the prices of flagging a
            // match and then a rep are added using this node's state.
            final int curPrice2 = this.nodes[nodeIndex].price;
            final int nextIsLiteralPrice = curPrice2
                + getAnyMatchPrice(this.nodes[nodeIndex].state, posState2);
            final int nextNormalMatchPrice = getAnyRepPrice(
                nextIsLiteralPrice, this.nodes[nodeIndex].state);

            tryLiteralMatch(pos2, posState2, avail2, nextNormalMatchPrice);

            // With under 2 bytes left, only the literal and short rep tried above can fit.
            if (avail2 < 2) {
                continue;
            }

            final int startLen = tryRepMatches(pos2, posState2, avail2,
                nextNormalMatchPrice);

            if (matchCache.count > 0) {
                tryMatchCandidates(pos2, posState2, avail2,
                    nextIsLiteralPrice, startLen);
            }
        }

        return reconstructPath();
    }

    /**
     * Sets this node's state and four reps by replaying the steps that reach it from its stored
     * predecessor. Reps change by back code: code 2 with reps [a, b, c, d] gives [c, a, b, d], and
     * code 10 gives [6, a, b, c].
     */
    private void fillNode() {
        int pos = this.nodes[nodeIndex].length;

        assert pos < nodeIndex;

        // For a literal-then-rep0 node, pos steps back over the literal. The state first follows
        // any earlier step of a copy node (long rep for codes under 4, otherwise match) and then
        // the literal.
        if (this.nodes[nodeIndex].isMatch) {
            --pos;

            if (this.nodes[nodeIndex].isCopy) {
                this.nodes[nodeIndex].state.set(this.nodes[
                    this.nodes[nodeIndex].offset].state);

                if (this.nodes[nodeIndex].count < 4) {
                    this.nodes[nodeIndex].state.updateLongRep();
                } else {
                    this.nodes[nodeIndex].state.updateMatch();
                }
            } else {
                this.nodes[nodeIndex].state.set(
                    this.nodes[pos].state);
            }

            this.nodes[nodeIndex].state.updateLiteral();
        } else {
            this.nodes[nodeIndex].state.set(
                this.nodes[pos].state);
        }

        // A one-step link is either a literal (extra -1) or a short rep (extra 0), and neither
        // changes the reps.
        if (pos == nodeIndex - 1) {
            assert this.nodes[nodeIndex].extra == 0
                || this.nodes[nodeIndex].extra == -1;

            if (this.nodes[nodeIndex].extra == 0) {
                this.nodes[nodeIndex].state.updateShortRep();
            } else {
                this.nodes[nodeIndex].state.updateLiteral();
            }

            System.arraycopy(this.nodes[pos].reps, 0,
                this.nodes[nodeIndex].reps, 0, 4);
        } else {
            int distance;

            // For a copy node the reps come from node offset using the first step's code count;
            // the literal and final rep0 that follow leave them unchanged.
            if (this.nodes[nodeIndex].isMatch
                && this.nodes[nodeIndex].isCopy) {
                pos = this.nodes[nodeIndex].offset;
                distance = this.nodes[nodeIndex].count;
                this.nodes[nodeIndex].state.updateLongRep();
            } else {
                distance = this.nodes[nodeIndex].extra;
                if (distance < 4) {
                    this.nodes[nodeIndex].state.updateLongRep();
                } else {
                    this.nodes[nodeIndex].state.updateMatch();
                }
            }

            if (distance < 4) {
                this.nodes[nodeIndex].reps[0]
                    = this.nodes[pos].reps[distance];

                int i = 1;
                for (; i <= distance; ++i) {
                    this.nodes[nodeIndex].reps[i]
                        = this.nodes[pos].reps[i - 1];
                }

                for (; i < 4; ++i) {
                    this.nodes[nodeIndex].reps[i]
                        = this.nodes[pos].reps[i];
                }
            } else {
                this.nodes[nodeIndex].reps[0] = distance - 4;

                System.arraycopy(this.nodes[pos].reps, 0,
                    this.nodes[nodeIndex].reps, 1, 3);
            }
        }
    }

    private void tryLiteralMatch(final int pos,
            final int posState, final int avail, final int curPrice) {
        boolean nextIsByte = false;
        final int curByte = lz.byteAt(0);
        final int matchByte = lz.byteAt(
            this.nodes[nodeIndex].reps[0] + 1);

        final int literalPrice = this.nodes[nodeIndex].price
            + literalEncoder.getPrice(curByte, matchByte,
                lz.byteAt(1), pos,
                this.nodes[nodeIndex].state);

        if (literalPrice < this.nodes[nodeIndex + 1].price) {
            this.nodes[nodeIndex + 1].setLiteral(literalPrice,
                nodeIndex, -1);

            nextIsByte = true;
        }

        // The short rep is skipped only when the next node was last set from an earlier node with
        // back 0. Because of <=, a short rep wins a tie with the literal.
        if (matchByte == curByte
            && (this.nodes[nodeIndex + 1].length == nodeIndex
            || this.nodes[nodeIndex + 1].extra != 0)) {
            final int shortRepPrice = getShortRepPrice(
                curPrice, this.nodes[nodeIndex].state, posState);

            if (shortRepPrice <= this.nodes[nodeIndex + 1].price) {
                this.nodes[nodeIndex + 1].setLiteral(shortRepPrice,
                    nodeIndex, 0);

                nextIsByte = true;
            }
        }

        // When the literal didn't improve the next node and the current byte differs from the rep0
        // byte, a literal followed by rep0 is tried. From nodeIndex 5 with lenTest 3, this prices
        // node 9 = 5 + 1 + 3.
        if (!nextIsByte && matchByte != curByte && avail > 2) {
            final int lenLimit = Math.min(
                niceLength, avail - 1);
            final int lenTest = lz.matchLengthFrom(
                1, this.nodes[nodeIndex].reps[0], lenLimit);

            if (lenTest >= 2) {
                this.nextState.set(
                    this.nodes[nodeIndex].state);
                this.nextState.updateLiteral();
                final int nextPosState = pos + 1 & posMask;

                final int nextRepMatchPrice = literalPrice
                    + getLongRepAndLenPrice(0, lenTest, this.nextState, nextPosState);

                final int curLen = nodeIndex + 1 + lenTest;
                while (lastNodeIndex < curLen) {
                    this.nodes[++lastNodeIndex].reset();
                }

                final OptimumNode optCur = this.nodes[curLen];
                if (nextRepMatchPrice < optCur.price) {
                    optCur.setMatch(nextRepMatchPrice,
                        nodeIndex, 0);
                }
            }
        }
    }

    /**
     * Returns the length normal matches should start from: one past rep0's length when rep0
     * matches at least 2 bytes here, otherwise 2.
     */
    private int tryRepMatches(final int pos, final int posState,
            final int avail, final int curPrice) {
        int startLen = 2;

        final int lenLimit = Math.min(avail, niceLength);

        for (int rep = 0; rep < REPS; ++rep) {
            final int len = lz.matchLength(
                this.nodes[nodeIndex].reps[rep], lenLimit);
            if (len < 2) {
                continue;
            }

            // Nodes newly brought into range are reset before they are priced.
            while (lastNodeIndex < nodeIndex + len) {
                this.nodes[++lastNodeIndex].reset();
            }

            final int repMatchPrice = getLongRepPrice(curPrice,
                rep, this.nodes[nodeIndex].state, posState);

            {
                int curAndLenPrice = repMatchPrice;
                int lenTest2 = len;
                do {
                    curAndLenPrice = repMatchPrice + repLenEncoder
                        .getPrice(lenTest2, posState);

                    final OptimumNode optCur = this.nodes[nodeIndex + lenTest2];
                    if (curAndLenPrice < optCur.price) {
                        optCur.setLiteral(curAndLenPrice, nodeIndex, rep);
                    }
                } while (--lenTest2 >= 2);
            }

            if (rep == 0) {
                startLen = len + 1;
            }

            // Also tries this rep, one literal, then rep0 continuing after the literal. From
            // nodeIndex 2 with len 4 and lenTest3 3, this prices node 10.
            final int lenTest = len + 1;
            final int lenLimit2 = Math.min(niceLength, avail - lenTest);
            final int lenTest3 = lz.matchLengthFrom(lenTest,
                this.nodes[nodeIndex].reps[rep], lenLimit2);
            if (lenTest3 >= 2) {
                int nextRepMatchPrice = repMatchPrice
                    + repLenEncoder.getPrice(len, posState);

                this.nextState.set(
                    this.nodes[nodeIndex].state);
                this.nextState.updateLongRep();

                final int curByte = lz.byteAhead(len, 0);
                final int matchByte = lz.byteAt(0);
                final int prevByte = lz.byteAhead(len, 1);

                nextRepMatchPrice += literalEncoder.getPrice(curByte,
                    matchByte, prevByte, pos + len,
                    this.nextState);
                this.nextState.updateLiteral();

                final int nextPosState = pos
                    + len + 1 & posMask;

                nextRepMatchPrice += getLongRepAndLenPrice(0, lenTest3,
                    this.nextState, nextPosState);

                final int curLen = nodeIndex + len + 1 + lenTest3;

                while (lastNodeIndex < curLen) {
                    this.nodes[++lastNodeIndex].reset();
                }

                final OptimumNode optCur = this.nodes[curLen];
                if (nextRepMatchPrice < optCur.price) {
                    optCur.setCopy(nextRepMatchPrice,
                        nodeIndex, rep, len, 0);
                }
            }
        }

        return startLen;
    }

    private void tryMatchCandidates(final int pos,
            final int posState, final int avail, final int curPrice,
            final int startLen) {
        // Matches longer than the bytes left are cut. Lengths [3, 8, 12] with avail 10 become [3,
        // 8, 10], keeping the distance of the match that was cut.
        if (matchCache.lengths[matchCache.count - 1] > avail) {
            matchCache.count = 0;

            while (matchCache.lengths[matchCache.count] < avail) {
                ++matchCache.count;
            }

            matchCache.lengths[matchCache.count++] = avail;
        }

        // When every match is shorter than startLen, the reps already priced those lengths, so
        // there is nothing to add.
        if (matchCache.lengths[matchCache.count - 1] < startLen) {
            return;
        }

        while (lastNodeIndex < nodeIndex
            + matchCache.lengths[matchCache.count - 1]) {
            this.nodes[++lastNodeIndex].reset();
        }

        final int normalMatchPrice = getNormalMatchPrice(curPrice,
            this.nodes[nodeIndex].state);

        int i = 0;

        while (startLen > matchCache.lengths[i]) {
            ++i;
        }

        for (int len = startLen;; ++len) {
            final int dist = matchCache.distances[i];
            final int curAndLenPrice = getMatchAndLenPrice(normalMatchPrice, dist,
                len, posState);

            final OptimumNode optCur = this.nodes[nodeIndex + len];
            if (curAndLenPrice < optCur.price) {
                optCur.setLiteral(curAndLenPrice, nodeIndex, dist + 4);
            }

            // At each match's full length, a match, one literal and a rep0 at the same distance
            // are also tried as a single entry.
            if (len == matchCache.lengths[i]) {
                final int lenTest = len + 1;
                final int lenLimit = Math.min(niceLength, avail - len - 1);
                final int lenTest2 = lz.matchLengthFrom(lenTest, dist, lenLimit);

                if (lenTest2 >= 2) {
                    this.nextState.set(
                        this.nodes[nodeIndex].state);
                    this.nextState.updateMatch();

                    final int curByte = lz.byteAhead(len, 0);
                    final int matchByte = lz.byteAt(0);
                    final int prevByte = lz.byteAhead(len, 1);

                    int nextRepMatchPrice = curAndLenPrice
                        + literalEncoder.getPrice(curByte, matchByte,
                            prevByte, pos + len,
                            this.nextState);
                    this.nextState.updateLiteral();

                    final int nextPosState = pos
                        + len + 1 & posMask;

                    nextRepMatchPrice += getLongRepAndLenPrice(0, lenTest2,
                        this.nextState, nextPosState);

                    final int curLen = nodeIndex + len + 1 + lenTest2;

                    while (lastNodeIndex < curLen) {
                        this.nodes[++lastNodeIndex].reset();
                    }

                    final OptimumNode optCur2 = this.nodes[curLen];
                    if (nextRepMatchPrice < optCur2.price) {
                        optCur2.setCopy(nextRepMatchPrice, nodeIndex, dist + 4,
                            len, 0);
                    }
                }

                if (++i == matchCache.count) {
                    break;
                }
            }
        }
    }
}
