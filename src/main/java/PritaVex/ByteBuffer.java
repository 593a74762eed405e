package PritaVex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer; text goes in and comes out as UTF-8. */
class ByteBuffer {
	private byte[] data = new byte[64];
	private int count;

	public ByteBuffer() {
	}

	public void append(byte[] b, int length) {
		if (count + length > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, count + length));
		}
		System.arraycopy(b, 0, data, count, length);
		count += length;
	}

	public void append(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		append(b, b.length);
	}

	/** Appends the decimal text of a number. */
	public void append(int value) {
		append(String.valueOf(value));
	}

	/** A copy of the content. */
	public byte[] getBytes() {
		return Arrays.copyOf(data, count);
	}

	public int length() {
		return count;
	}

	public void clear() {
		count = 0;
	}

	public String asString() {
		return new String(data, 0, count, StandardCharsets.UTF_8);
	}
}
