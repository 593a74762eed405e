package PritaVex;

final class OptimumNode {
    final LzmaState table;
    final int[] counts;
    int code;
    int length;
    int extra;
    boolean isMatch;
    boolean isCopy;
    int offset;
    int count;

    OptimumNode() {
        table = new LzmaState();
        counts = new int[4];
    }

    void reset() {
        code = 1 << 30;
    }

    void setLiteral(int _code, int _length, int _extra) {
        code = _code;
        length = _length;
        extra = _extra;
        isMatch = false;
    }

    void setMatch(int _code, int extraLen, int _extra) {
        // the stored length is one more than the given value
        code = _code;
        length = extraLen + 1;
        extra = _extra;
        isMatch = true;
        isCopy = false;
    }

    void setCopy(int _code, int offset, int count, int finishUp, int _extra) {
        // the stored length is offset plus finishUp, plus one
        code = _code;
        length = offset + finishUp + 1;
        extra = _extra;
        isMatch = true;
        isCopy = true;
        this.offset = offset;
        this.count = count;
    }
}
