package PritaVex;

class PgpPublicKeyPacket extends ValueHolder {
    private int packetClass;
    private int algorithm;
    private ByteBuffer fingerprintData;

    public PgpPublicKeyPacket() {
        super();
        
        fingerprintData = new ByteBuffer();

        initialize(12, false);
        packetClass = 0;
        algorithm = 0;
    }

    public int getPacketClass() {
        ensureParsed();
        return packetClass;
    }

    public int getAlgorithm() {
        ensureParsed();
        return algorithm;
    }

    public byte[] getFingerprint() {
        ensureParsed();
        return fingerprintData.getBytes();
    }

    public int getFingerprintLength() {
        ensureParsed();
        return fingerprintData.length();
    }

    @Override
    protected void writeBody(ByteBuffer data) throws CodecException {
        writeInt(data, packetClass, 1);
        writeInt(data, algorithm, 1);
        data.append(fingerprintData.getBytes(), fingerprintData.length());
    }

    @Override
    protected void readBody() throws CodecException {
        packetClass = readInt(1);
        algorithm = readInt(1);
        fingerprintData.clear();
        readBytes(fingerprintData, 20);
    }

    @Override
    public String toString() {
        super.toString();
        output.append("\r\n\t\t\tClass: ");
        output.append(getPacketClass());
        output.append("\r\n\t\t\tPublic-key Algorithm: ");
        output.append(BufferUtils.algorithmName(getAlgorithm()));
        output.append("\r\n\t\t\tFingerprint: ");
        BufferUtils.appendHex(getFingerprint(), getFingerprintLength(),
            output);

        return output.asString();
    }
}
