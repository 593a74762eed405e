/*
 * A PacketReader fed from a slice of a byte array and decoded by ByteDecoderImpl; the one-argument
 * constructor reads the whole array.
 */
package PritaVex;

class ByteArrayStream extends PacketReader {
  ByteArrayStream() {
  }

  ByteArrayStream(byte[] data, int offset, int length)
  {
    this();
    setData(data, offset, length);
  }

  ByteArrayStream(byte[] data) {
    this(data, 0, data.length);
  }

  @Override
  protected ByteDecoder createDecoder() {
    return new ByteDecoderImpl();
  }
}
