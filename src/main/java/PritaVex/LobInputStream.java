package PritaVex;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/** Reads the bytes of a ProxyBlob through a buffer, one chunk at a time. */
class LobInputStream extends InputStream {
	private final Chunks chunks;

	public LobInputStream(ProxyBlob blob, int chunkSize) {
		chunks = new Chunks(blob, chunkSize, 0, Long.MAX_VALUE);
	}

	public LobInputStream(ProxyBlob blob, int chunkSize, long offset, long count) {
		chunks = new Chunks(blob, chunkSize, offset, count);
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return chunks.read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return len == 0 ? 0 : chunks.read(b, off, len);
	}

	@Override
	public int available() throws IOException {
		return chunks.hasBuffered() ? 1 : 0;
	}

	@Override
	public long skip(long n) throws IOException {
		return chunks.skip(n);
	}

	@Override
	public void close() throws IOException {
		chunks.close();
	}

	private static class Chunks extends AbstractBufferedReader<ProxyBlob, byte[]> {
		private long next;

		Chunks(ProxyBlob blob, int chunkSize, long offset, long count) {
			super(blob, chunkSize, offset, count == Long.MAX_VALUE ? Long.MAX_VALUE - offset : count);
			next = offset;
		}

		@Override
		protected ArraySink<byte[]> allocateBuffer(int bufLength) {
			return new ArraySink<byte[]>(new byte[bufLength]);
		}

		@Override
		protected long getLength() throws SQLException {
			return getSource().length();
		}

		@Override
		protected int fetchInto(ArraySink<byte[]> buff, long seek, long end, int count) throws IOException {
			if (seek > 0)
				next = seek;
			int read = getSource().writeTo(buff, next, end, count);
			next += read;
			return read;
		}

		@Override
		protected int bufferLength(byte[] buff) {
			return buff.length;
		}

		@Override
		protected int bufferNeeded(int length) {
			return length;
		}
	}
}
