package PritaVex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;

/**
 * An InputStream that inflates a deflate stream read from another stream; when the deflate
 * data ends, the bytes after it are left on the input and verifyChecksum() reads the trailer.
 */
abstract class ChecksumInputStream extends InputStream {
	/** The compressed input: the header, the deflate data and the trailer. */
	protected final PushbackInputStream input;
	/** The number of compressed bytes taken from the input so far. */
	protected long count;

	private final InflaterEngine engine;
	private final byte[] buffer;
	private int filled;
	private boolean ended;

	protected ChecksumInputStream(InputStream stream, InflaterEngine engine, int bufferSize) {
		this.input = new PushbackInputStream(stream, bufferSize);
		this.engine = engine;
		this.buffer = new byte[bufferSize];
	}

	/** Reads and checks the trailer after the deflate data; the data read so far is complete. */
	protected abstract void verifyChecksum() throws IOException;

	/** Reads exactly length bytes from the input. */
	protected byte[] readBytes(int length) throws IOException {
		byte[] bytes = input.readNBytes(length);
		if (bytes.length < length) {
			throw new EOFException("Unexpected end of compressed stream.");
		}
		count += length;
		return bytes;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		while (!ended) {
			int n;
			try {
				n = engine.inflate(b, off, len);
			} catch (DataFormatException e) {
				throw new IOException("Invalid compressed data: " + e.getMessage(), e);
			}
			if (n > 0) {
				return n;
			}
			if (engine.finished()) {
				int remaining = engine.getRemaining();
				if (remaining > 0) {
					input.unread(buffer, filled - remaining, remaining);
					count -= remaining;
				}
				ended = true;
				verifyChecksum();
			} else if (engine.needsDictionary()) {
				throw new IOException("A preset dictionary is needed.");
			} else if (engine.needsInput()) {
				filled = input.read(buffer);
				if (filled < 0) {
					throw new EOFException("Unexpected end of compressed stream.");
				}
				count += filled;
				engine.setInput(buffer, 0, filled);
			}
		}
		return -1;
	}

	@Override
	public void close() throws IOException {
		engine.end();
		input.close();
	}
}
