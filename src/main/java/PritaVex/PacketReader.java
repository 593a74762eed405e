package PritaVex;

import java.util.Arrays;

/**
 * A byte buffer in SSH wire form (RFC 4251 5): big-endian uint32, single bytes, booleans and
 * length-prefixed strings. Reads start at the given offset; writes append at the end.
 * position() is the absolute read offset in the array.
 */
class PacketReader {
	private byte[] data;
	private int pos;
	private int end;
	private int start;

	public PacketReader() {
		this(new byte[32], 0, 0);
	}

	public PacketReader(byte[] data) {
		this(data, 0, data.length);
	}

	public PacketReader(byte[] data, int offset, int length) {
		setData(data, offset, length);
	}

	public void setData(byte[] data, int offset, int length) {
		this.data = data;
		this.start = offset;
		this.pos = offset;
		this.end = offset + length;
	}

	public int position() {
		return pos;
	}

	private void need(int n) {
		if (n < 0 || end - pos < n) {
			throw new CodecException(1300, "Unexpected end of packet data.");
		}
	}

	/** One unsigned byte (0..255). */
	public int readByte() {
		need(1);
		return data[pos++] & 0xFF;
	}

	public boolean readFlag() {
		return readByte() != 0;
	}

	public int readInt() {
		need(4);
		int v = ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
		pos += 4;
		return v;
	}

	/** A big-endian unsigned 16-bit value. */
	public int readShort() {
		need(2);
		int v = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
		pos += 2;
		return v;
	}

	public int readLength() {
		return readInt();
	}

	public byte[] readBytes(int length) {
		need(length);
		byte[] b = Arrays.copyOfRange(data, pos, pos + length);
		pos += length;
		return b;
	}

	/** A length-prefixed string as bytes. */
	public byte[] readBytes() {
		return readBytes(readInt());
	}

	/** The decoder of string fields; ByteArrayStream supplies its own. */
	protected ByteDecoder createDecoder() {
		return new ByteDecoderImpl();
	}

	public String readString(String charset) {
		return createDecoder().decode(readBytes(), charset);
	}

	public void skipString() {
		int n = readInt();
		need(n);
		pos += n;
	}

	private void grow(int n) {
		if (end + n > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, end + n));
		}
	}

	public void writeByte(byte b) {
		grow(1);
		data[end++] = b;
	}

	public void writeUnsignedByte(int b) {
		writeByte((byte) b);
	}

	public void writeInt(int v) {
		grow(4);
		data[end++] = (byte) (v >>> 24);
		data[end++] = (byte) (v >>> 16);
		data[end++] = (byte) (v >>> 8);
		data[end++] = (byte) v;
	}

	public void writeShort(int v) {
		grow(2);
		data[end++] = (byte) (v >>> 8);
		data[end++] = (byte) v;
	}

	public void write(byte[] b) {
		writeBytes(b);
	}

	/** Bytes from the start offset to the end of the written data. */
	public int size() {
		return end - start;
	}

	public void writeLength(int length) {
		writeInt(length);
	}

	public void writeBytes(byte[] b) {
		grow(b.length);
		System.arraycopy(b, 0, data, end, b.length);
		end += b.length;
	}

	/** Everything from the start offset to the end of the written data. */
	public byte[] toByteArray() {
		return Arrays.copyOfRange(data, start, end);
	}
}
