/*
 * Holds a one-byte packet class, a one-byte algorithm and a fingerprint. Each getter calls
 * ensureDecoded first, so fields come from the record's data on first access. decodeFrom reads
 * exactly 20 fingerprint bytes, while encodeTo writes however many bytes fingerprintData holds.
 */
package PritaVex;

class PgpPublicKeyPacket extends EncodedRecord {
    private int packetClass;
    private int algorithm;
    private ByteBuffer fingerprintData;

    public PgpPublicKeyPacket() {
        super();
        
        fingerprintData = new ByteBuffer();

        init(12, false);
        packetClass = 0;
        algorithm = 0;
    }

    public int getPacketClass() {
        ensureDecoded();
        return packetClass;
    }

    public int getAlgorithm() {
        ensureDecoded();
        return algorithm;
    }

    public byte[] getFingerprint() {
        ensureDecoded();
        return fingerprintData.getBytes();
    }

    public int getFingerprintLength() {
        ensureDecoded();
        return fingerprintData.length();
    }

    @Override
    protected void encodeTo(ByteBuffer data) throws CodecException {
        writeInt(data, packetClass, 1);
        writeInt(data, algorithm, 1);
        data.append(fingerprintData.getBytes(), fingerprintData.length());
    }

    @Override
    protected void decodeFrom() throws CodecException {
        packetClass = readInt(1);
        algorithm = readInt(1);
        // Clearing first stops a repeated decode from appending to an earlier fingerprint.
        fingerprintData.clear();
        readBytes(fingerprintData, 20);
    }

    @Override
    public String toString() {
        // The base call is made for its effect on text, which this method then extends; its return
        // value is unused.
        super.toString();
        text.append("\r\n\t\t\tClass: ");
        text.append(getPacketClass());
        text.append("\r\n\t\t\tPublic-key Algorithm: ");
        text.append(BufferUtils.algorithmName(getAlgorithm()));
        text.append("\r\n\t\t\tFingerprint: ");
        BufferUtils.appendHex(getFingerprint(), getFingerprintLength(),
            text);

        return text.asString();
    }
}
