/*
 * Decodes an LZMA stream into a SlidingWindow until the window has no room left. Each step reads
 * range-coded bits and picks one of three cases: a literal byte, a new match with a freshly
 * decoded distance, or a repeat of one of the four distances kept in reps. LiteralDecoder, the two
 * MatchLenDecoder instances and the decode methods all share the outer rangeDecoder, window, state
 * and reps, so their order of updates matters. When the window is full, the range decoder must
 * report that it is finished, or the input is rejected as corrupt.
 */
package PritaVex;

import java.io.IOException;

/**
 * LZMA解码器
 */
public final class LzmaDecoder extends LzmaModel {
    public final SlidingWindow window;
    public final RangeBitDecoder rangeDecoder;

    private final LiteralDecoder literalDecoder;
    private final MatchLenDecoder matchLenDecoder = new MatchLenDecoder();
    private final MatchLenDecoder repLenDecoder = new MatchLenDecoder();

    public LzmaDecoder(SlidingWindow window, RangeBitDecoder decoder, int lc, int lp, int pb) {
        super(pb);
        this.window = window;
        this.rangeDecoder = decoder;
        literalDecoder = new LiteralDecoder(lc, lp);

        // Resetting here gives every probability model, including the inherited state and reps,
        // its starting values before the first decode call.
        reset();
    }

    @Override
    public void reset() {
        super.reset();
        literalDecoder.reset();
        matchLenDecoder.reset();
        repLenDecoder.reset();
    }

    public void decode() throws IOException {
        window.flushPending();

        while(window.hasRemaining()) {
            int posState = window.getPosition() & posMask;

            // Decode a Match bit
            if(rangeDecoder.decodeBit(isMatch[state.get()], posState) == 0) {
                literalDecoder.decodeSymbol();
                continue;
            }

            // Decode an Is Rep bit
            int length = rangeDecoder.decodeBit(isRep, state.get()) == 0 ? decodeMatch(posState) : decodeRep(posState);
            // After decodeMatch or decodeRep returns, reps[0] always holds the distance to copy
            // from, including the short-rep case, which leaves reps untouched and copies one byte.
            window.copyMatch(reps[0], length);
        }

        // Checking isFinished after the window fills catches streams whose encoded data does not
        // end exactly where the output does.
        rangeDecoder.normalize();
        if(!rangeDecoder.isFinished()) {
            throw new CorruptInputException();
        }
    }

    /**
     * The three older distances shift down before reps[0] is overwritten, so the oldest one,
     * reps[3], is dropped. For example, [a, b, c, d] becomes [new, a, b, c].
     */
    private int decodeMatch(int posState) throws IOException {
        state.updateMatch();
        reps[3] = reps[2];
        reps[2] = reps[1];
        reps[1] = reps[0];

        int length = matchLenDecoder.decodeLength(posState);
        int slot = rangeDecoder.decodeBitTree(distSlots[getDistState(length)]);

        if(slot < DIST_MODEL_START) {
            reps[0] = slot;
        } else {
            // A slot of DIST_MODEL_START or more encodes a power-of-two range. bits = (slot >> 1)
            // - 1, and the top bits come from the slot's low bit. For example, slot 10 gives bits
            // = 4 and base (2 | 0) << 4 = 32, and slot 11 gives base 48.
            int bits = (slot >> 1) - 1;
            reps[0] = (2 | (slot & 1)) << bits;
            if(slot < DIST_MODEL_END) {
                reps[0] |=  rangeDecoder.decodeReverseBitTree(distSpecial[slot - DIST_MODEL_START]);
            } else {
                // For large slots, the middle bits are read without probabilities, and the lowest
                // ALIGN_BITS bits come from the shared reverse bit tree distAlign.
                reps[0] |= rangeDecoder.decodeDirectBits(bits - ALIGN_BITS) << ALIGN_BITS;
                reps[0] |= rangeDecoder.decodeReverseBitTree(distAlign);
            }
        }
        return length;
    }

    private int decodeRep(int posState) throws IOException {
        // If the isRep0 bit is 0 and the isRep0Long bit is 1, reps is left as is and a full length
        // is decoded. If both bits are 0, it is a single-byte short rep.
        if(rangeDecoder.decodeBit(isRep0, state.get()) == 0) {
            if(rangeDecoder.decodeBit(this.isRep0Long[state.get()], posState) == 0) {
                state.updateShortRep();
                return 1;
            }
        } else {
            int distance;
            if(rangeDecoder.decodeBit(isRep1, state.get()) == 0) {
                distance = reps[1];
            } else {
                if(rangeDecoder.decodeBit(isRep2, state.get()) == 0) {
                    distance = reps[2];
                } else {
                    // Choosing reps[3] or reps[2] rotates the chosen distance to the front while
                    // keeping the others in recency order. For example, picking reps[2] from [a,
                    // b, c, d] gives [c, a, b, d].
                    distance = reps[3];
                    reps[3] = reps[2];
                }
                reps[2] = reps[1];
            }
            reps[1] = reps[0];
            reps[0] = distance;
        }

        state.updateLongRep();
        return repLenDecoder.decodeLength(posState);
    }

    /**
     * 字面量
     */
    class LiteralDecoder extends LzmaModel.LiteralModel {
        LiteralSubdecoder[] models;

        LiteralDecoder(int lc, int lp) {
            super(lc, lp);
            // Shift precedence makes this 1 << (lc + lp); for example, lc 3 and lp 0 give eight
            // subdecoders.
            this.models = new LiteralSubdecoder[1 << lc + lp];

            for(int i = 0; i < this.models.length; ++i) {
                this.models[i] = new LiteralSubdecoder();
            }

        }

        void reset() {
            for(int i = 0; i < this.models.length; ++i) {
                this.models[i].reset();
            }

        }

        void decodeSymbol() throws IOException {
            int index = getSubcoderIndex(window.getByteAt(0), window.getPosition());
            this.models[index].decodeLiteral();
        }

        class LiteralSubdecoder extends LzmaModel.LiteralModel.LiteralSubModel {
            private LiteralSubdecoder() {
            }

            void decodeLiteral() throws IOException {
                // Symbol starts at 1 and gains one bit per step until it reaches 256 or more, so
                // exactly eight bits are decoded. The cast at the end keeps the low eight bits.
                int symbol = 1;
                if(state.isLiteral()) {
                    do {
                        symbol = symbol << 1 | rangeDecoder.decodeBit(probs, symbol);
                    } while(symbol < 256);
                } else {
                    // matched literal: use the byte at the last match distance as context
                    int matchByte = window.getByteAt(reps[0]);
                    int offsetBit = 256;

                    do {
                        matchByte = matchByte << 1;
                        int matchBit = matchByte & offsetBit;
                        int bit = rangeDecoder.decodeBit(probs, offsetBit + matchBit + symbol);
                        symbol = symbol << 1 | bit;
                        // offsetBit stays set only while each decoded bit equals the corresponding
                        // bit of matchByte. After the first mismatch it becomes 0, so the
                        // remaining bits use the plain literal contexts.
                        offsetBit &= 0 - bit ^ ~matchBit;
                    } while(symbol < 256);
                }

                window.putByte((byte)symbol);
                state.updateLiteral();
            }

        }
    }

    // Match length
    class MatchLenDecoder extends LzmaModel.LengthModel {
        private MatchLenDecoder() {
        }

        /**
         * The choice bits select one of three length ranges, with base offsets 2, 10 and 18. Only
         * the low and mid trees depend on posState.
         */
        int decodeLength(int posState) throws IOException {
            if(rangeDecoder.decodeBit(choice, 0) == 0) {
                return 2 + rangeDecoder.decodeBitTree(low[posState]);
            } else {
                return rangeDecoder.decodeBit(choice, 1) == 0 ? 10 + rangeDecoder.decodeBitTree(mid[posState])
                            : 18 + rangeDecoder.decodeBitTree(high);
            }
        }
    }
}
