package PritaVex;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An HTTP/3 frame (RFC 9114 7.1): type and payload length as QUIC variable-length integers
 * (RFC 9000 16), then the payload.
 */
class Http3Frame {
	public long type;
	public byte[] payload = new byte[0];

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	/** The frame in wire form. */
	public byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 16);
		writeVarInt(out, type);
		writeVarInt(out, payload.length);
		out.write(payload, 0, payload.length);
		return out.toByteArray();
	}

	/** Reads one frame; a HEADERS frame (type 0x01) comes back as Http3Headers. */
	public static Http3Frame read(InputStream in) throws IOException {
		long type = readVarInt(in);
		Http3Frame frame = type == 1L ? new Http3Headers() : new Http3Frame();
		frame.type = type;
		long length = readVarInt(in);
		if (length > Integer.MAX_VALUE) {
			throw new CodecException(1400, "HTTP/3 frame too large: " + length + " bytes.");
		}
		byte[] payload = in.readNBytes((int) length);
		if (payload.length < length) {
			throw new EOFException("Truncated HTTP/3 frame.");
		}
		frame.setPayload(payload);
		return frame;
	}

	static void writeVarInt(ByteArrayOutputStream out, long v) {
		int size = v < 0x40 ? 1 : v < 0x4000 ? 2 : v < 0x40000000L ? 4 : 8;
		int prefix = size == 1 ? 0 : size == 2 ? 1 : size == 4 ? 2 : 3;
		for (int i = size - 1; i >= 0; i--) {
			int b = (int) (v >>> (8 * i)) & 0xFF;
			out.write(i == size - 1 ? b | (prefix << 6) : b);
		}
	}

	static long readVarInt(InputStream in) throws IOException {
		int first = in.read();
		if (first < 0) {
			throw new EOFException("Truncated HTTP/3 frame.");
		}
		int size = 1 << (first >> 6);
		long v = first & 0x3F;
		for (int i = 1; i < size; i++) {
			int b = in.read();
			if (b < 0) {
				throw new EOFException("Truncated HTTP/3 frame.");
			}
			v = (v << 8) | b;
		}
		return v;
	}
}
