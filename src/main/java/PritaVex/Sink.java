package PritaVex;

import java.util.Arrays;

/**
 * A growable byte buffer.
 */
class Sink {
	private byte[] data = new byte[64];
	private int count = 0;

	public Sink() {
	}

	private void ensure(int extra) {
		if (count + extra > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, count + extra));
		}
	}

	public void write(byte[] b, int offset, int length) {
		ensure(length);
		System.arraycopy(b, offset, data, count, length);
		count += length;
	}

	public void append(byte[] b) {
		write(b, 0, b.length);
	}

	public void appendBytes(byte[] b) {
		write(b, 0, b.length);
	}

	public void append(byte b) {
		ensure(1);
		data[count++] = b;
	}

	public int size() {
		return count;
	}

	/** The backing array; only its first size() bytes are content. */
	public byte[] getArray() {
		return data;
	}

	/** A copy of the content. */
	public byte[] getBytes() {
		return Arrays.copyOf(data, count);
	}

	public byte[] copyRange(int start, int end) {
		return Arrays.copyOfRange(data, start, end);
	}

	/** Keeps only the last tail.length bytes of the content (the chunk appended last). */
	public void retainTail(byte[] tail) {
		int keep = Math.min(tail.length, count);
		System.arraycopy(data, count - keep, data, 0, keep);
		count = keep;
	}

	public static boolean endsWith(byte[] data, byte[] suffix) {
		if (suffix.length > data.length) {
			return false;
		}
		int start = data.length - suffix.length;
		for (int i = 0; i < suffix.length; i++) {
			if (data[start + i] != suffix[i]) {
				return false;
			}
		}
		return true;
	}
}
