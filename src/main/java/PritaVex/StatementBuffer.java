package PritaVex;

import java.io.ByteArrayOutputStream;

/**
 * The bytes exchanged for one statement, known by its id: what is written is appended, and
 * reads take it back in order.
 */
class StatementBuffer {
	private final int id;
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private int readPosition;

	private StatementBuffer(int id) {
		this.id = id;
	}

	static StatementBuffer fromId(int id) {
		return new StatementBuffer(id);
	}

	StatementBuffer copy() {
		StatementBuffer copy = new StatementBuffer(id);
		copy.written.writeBytes(toBytes());
		copy.readPosition = readPosition;
		return copy;
	}

	void write(byte[] data) throws HandleException {
		written.writeBytes(data);
	}

	void writePair(byte[] first, byte[] second) {
		written.writeBytes(first);
		written.writeBytes(second);
	}

	/** Fills data with the next bytes not read yet; the rest of it stays as it is when fewer remain. */
	void read(byte[] data) {
		byte[] all = toBytes();
		int count = Math.min(data.length, all.length - readPosition);
		System.arraycopy(all, readPosition, data, 0, count);
		readPosition += count;
	}

	byte[] toBytes() {
		return written.toByteArray();
	}
}
