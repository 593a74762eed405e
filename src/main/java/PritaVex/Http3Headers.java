/*
 * A frame of type 1 whose payload is exposed as raw bytes. toString reports the payload length and
 * its form encoded by Codec, so it needs a non-null payload.
 */
package PritaVex;

class Http3Headers extends Http3Frame {
    public Http3Headers() {
        this.type = 1L;
    }

    public byte[] getBytes() {
        return this.payload;
    }

    public void setBytes(byte[] bytes) {
        setPayload(bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Http3.Headers] Length(" + this.payload.length + "), EncodedFieldSection(" + Codec.encode(this.payload) + ")");
        return sb.toString();
    }
}
