package PritaVex;

/**
 * Stores serialized data together with its extra properties.
 *
 */
class SerializedBlock {
  /** serialized block data. */
  public byte[] bytes;
  /** extra attributes. */
  public Extensions extras;

  /**
   * An empty block has the default bytes and no extras.
   */
  SerializedBlock() {
    this.bytes = Constants.DEFAULT_BYTES;
    this.extras = new Extensions();
  }

  /**
   * Parses array of bytes for actually stored data and its extra properties. It stores read data
   * in corresponding class fields, a number of bytes consumed from array stored in offset[0].
   *
   * @param value array of bytes in serialization format
   * @param offset array with 1 element, offset in value array
   */
  public void deserialize(byte[] value, int[] offset) {
    PacketReader reader = new PacketReader(value, offset[0], value.length - offset[0]);
    this.bytes = reader.readBytes(reader.readLength());
    this.extras.readFrom(reader);
    offset[0] = reader.position();
  }

  /**
   * @return array of bytes containing stored data and its extra properties in given
   *     serialization format
   */
  public byte[] serialize() {
    PacketReader buffer = new PacketReader();
    buffer.writeLength(bytes.length);
    if (bytes.length > 0) buffer.writeBytes(bytes);
    buffer.writeBytes(extras.toBytes());

    return buffer.toByteArray();
  }
}
