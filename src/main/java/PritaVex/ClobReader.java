/*
 * Adapts a ClobStreamReader to the java.io.Reader API so that a ChunkedClob can be read as
 * characters. Every override forwards straight to that delegate, which holds all position, mark
 * and close state.
 */
package PritaVex;

import java.io.IOException;
import java.io.Reader;

/** A Reader that reads characters from a ChunkedClob. */
class ClobReader extends Reader {
	private ClobStreamReader delegate;

	public ClobReader(ChunkedClob clob, int chunkSize) {
		delegate = new ClobStreamReader(clob, chunkSize);
	}

	/**
	 * Works like the two-argument form, but also hands offset and count to the delegate.
	 */
	public ClobReader(ChunkedClob clob, int chunkSize, long offset, long count) {
		delegate = new ClobStreamReader(clob, chunkSize, offset, count);
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		return delegate.read(cbuf, off, len);
	}

	@Override
	public boolean ready() throws IOException {
		return delegate.ready();
	}

	@Override
	public void close() throws IOException {
		delegate.close();
	}

	@Override
	public boolean markSupported() {
		return delegate.markSupported();
	}

	@Override
	public void mark(int readAheadLimit) throws IOException {
		delegate.mark(readAheadLimit);
	}

	@Override
	public void reset() throws IOException {
		delegate.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		return delegate.skip(n);
	}
}
