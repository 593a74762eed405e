package PritaVex;

/**
 * This class is used to encode the raw bytes.
 */
class RawBytesWriter extends ASN1Element {
    /**
     * Constructor.
     */
    public RawBytesWriter() {
        // Uses the same tag as the data constructor; data stays unset until assigned.
        tag = 4;
    }

    /**
     * Constructor.
     *
     * @param data the raw bytes.
     */
    public RawBytesWriter(byte[] data) {
        tag = 4;
        this.data = data;
    }

    /**
     * Writes the raw bytes.
     *
     * @param writer the output stream.
     */
    @Override
    public void encode(DerEncoder writer) throws CodecException {
        // The output depends only on data and tag, with no further framing added here.
        writer.write(data, tag);
    }
}
