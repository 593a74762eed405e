package PritaVex;

final class OptimumNode {
    final LzmaState state;
    final int[] reps;
    int price;
    int length;
    int extra;
    boolean isMatch;
    boolean isCopy;
    int offset;
    int count;

    OptimumNode() {
        state = new LzmaState();
        reps = new int[4];
    }

    void reset() {
        price = 1 << 30;
    }

    void setLiteral(int _price, int _length, int _extra) {
        price = _price;
        length = _length;
        extra = _extra;
        isMatch = false;
    }

    void setMatch(int _price, int extraLen, int _extra) {
        // the stored length is one more than the given value
        price = _price;
        length = extraLen + 1;
        extra = _extra;
        isMatch = true;
        isCopy = false;
    }

    void setCopy(int _price, int offset, int count, int finishUp, int _extra) {
        // the stored length is offset plus finishUp, plus one
        price = _price;
        length = offset + finishUp + 1;
        extra = _extra;
        isMatch = true;
        isCopy = true;
        this.offset = offset;
        this.count = count;
    }
}
