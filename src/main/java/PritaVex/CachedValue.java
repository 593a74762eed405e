package PritaVex;

class CachedValue {
    public long timestamp;
    public Object value;

    public boolean isExpired(int cacheSec) {
        if (cacheSec < 0) {
            return false;
        }
        return System.currentTimeMillis() - this.timestamp >= cacheSec * 1000L;
    }

    public CachedValue copy() {
        CachedValue cv = new CachedValue();
        cv.timestamp = this.timestamp;
        cv.value = ((Object[]) this.value).clone();
        return cv;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();

    }
}
