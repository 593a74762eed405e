package PritaVex;

import java.nio.charset.StandardCharsets;

/**
 * An OpenPGP signature subpacket (RFC 4880 5.2.3.1): a length, a type octet whose top bit
 * marks it critical, and a body. A parsed body is decoded when a value is first asked for.
 */
abstract class EncodedRecord {
	private int type;
	private boolean critical;
	/** The body still to decode, or null. */
	private byte[] body;
	private int readPos;
	/** The text toString() builds; subclasses append their values to it. */
	protected ByteBuffer text = new ByteBuffer();

	protected void init(int type, boolean critical) {
		this.type = type;
		this.critical = critical;
	}

	protected abstract void encodeTo(ByteBuffer b) throws CodecException;

	protected abstract void decodeFrom() throws CodecException;

	/** Parses the subpacket at offset, which must be of this type; returns the offset after it. */
	public int parse(byte[] data, int offset) throws CodecException {
		int length;
		try {
			int first = data[offset++] & 0xFF;
			if (first < 192) {
				length = first;
			} else if (first < 255) {
				length = ((first - 192) << 8) + (data[offset++] & 0xFF) + 192;
			} else {
				length = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
				offset += 4;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new CodecException("Subpacket length is missing.");
		}
		if (length < 1 || length > data.length - offset) {
			throw new CodecException("Subpacket length is invalid.");
		}
		int found = data[offset] & 0x7F;
		if (found != type) {
			throw new CodecException("Subpacket type " + found + " is not " + type + ".");
		}
		critical = (data[offset] & 0x80) != 0;
		body = java.util.Arrays.copyOfRange(data, offset + 1, offset + length);
		return offset + length;
	}

	/** The subpacket: length, type octet and body. */
	public byte[] toBytes() throws CodecException {
		ensureDecoded();
		ByteBuffer b = new ByteBuffer();
		encodeTo(b);
		int length = b.length() + 1;
		ByteBuffer out = new ByteBuffer();
		if (length < 192) {
			writeInt(out, length, 1);
		} else if (length < 8384) {
			writeInt(out, ((length - 192) >> 8) + 192, 1);
			writeInt(out, length - 192, 1);
		} else {
			writeInt(out, 255, 1);
			writeInt(out, length, 4);
		}
		writeInt(out, critical ? type | 0x80 : type, 1);
		out.append(b.getBytes(), b.length());
		return out.getBytes();
	}

	protected void ensureDecoded() throws CodecException {
		if (body != null) {
			readPos = 0;
			try {
				decodeFrom();
			} finally {
				body = null;
			}
		}
	}

	private void need(int n) {
		if (body == null || n > body.length - readPos) {
			throw new CodecException("Subpacket " + type + " is too short.");
		}
	}

	/** A big-endian number of size bytes from the body. */
	protected int readInt(int size) throws CodecException {
		need(size);
		int value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) | (body[readPos++] & 0xFF);
		}
		return value;
	}

	/** Appends length bytes of the body to b. */
	protected void readBytes(ByteBuffer b, int length) throws CodecException {
		need(length);
		b.append(java.util.Arrays.copyOfRange(body, readPos, readPos + length), length);
		readPos += length;
	}

	protected void readString(ByteBuffer b, int length) throws CodecException {
		readBytes(b, length);
	}

	protected static void writeInt(ByteBuffer b, int value, int size) {
		byte[] bytes = new byte[size];
		for (int i = size - 1; i >= 0; i--, value >>>= 8) {
			bytes[i] = (byte) value;
		}
		b.append(bytes, size);
	}

	protected static void writeString(ByteBuffer b, String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		b.append(bytes, bytes.length);
	}

	@Override
	public String toString() {
		text = new ByteBuffer();
		text.append("\t\tSubpacket type: ");
		text.append(type);
		if (critical) {
			text.append(" (critical)");
		}
		return text.asString();
	}
}
