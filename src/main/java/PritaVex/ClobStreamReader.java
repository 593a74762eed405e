package PritaVex;

import java.io.IOException;
import java.sql.SQLException;

/** Reads the characters of a ChunkedClob through a buffer, one chunk at a time. */
class ClobStreamReader extends AbstractBufferedReader<ChunkedClob, char[]> {
	private long next;

	public ClobStreamReader(ChunkedClob clob, int chunkSize) {
		super(clob, chunkSize);
	}

	public ClobStreamReader(ChunkedClob clob, int chunkSize, long offset, long count) {
		super(clob, chunkSize, offset, count);
		next = offset;
	}

	public boolean ready() throws IOException {
		return hasBuffered();
	}

	@Override
	protected ArraySink<char[]> allocateBuffer(int bufLength) {
		return new ArraySink<char[]>(new char[bufLength]);
	}

	@Override
	protected long getLength() throws SQLException {
		return getSource().length();
	}

	/** Reads from the next offset, or from seek when it is not 0 (after a reset). */
	@Override
	protected int fetchInto(ArraySink<char[]> buff, long seek, long end, int count) throws IOException {
		if (seek > 0)
			next = seek;
		int read = getSource().readIntoBuffer(buff, next, end, count);
		next += read;
		return read;
	}

	@Override
	protected int bufferLength(char[] buff) {
		return buff.length;
	}

	@Override
	protected int bufferNeeded(int length) {
		return length;
	}
}
