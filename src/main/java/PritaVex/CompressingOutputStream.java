package PritaVex;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * An OutputStream that deflates what is written to it; a subclass frames the deflate data
 * with writeHeader() (before the first byte) and writeTrailer() (on finish or close).
 */
abstract class CompressingOutputStream extends OutputStream {
	/** The stream the compressed data goes to. */
	protected final Output output;

	private final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private final byte[] buffer = new byte[4096];
	private boolean started;
	private boolean finished;

	protected CompressingOutputStream(OutputStream out) {
		this.output = new Output(out);
	}

	protected abstract void writeHeader() throws IOException;

	protected abstract void writeTrailer() throws IOException;

	private void start() throws IOException {
		if (finished) {
			throw new IOException("The stream is finished.");
		}
		if (!started) {
			started = true;
			writeHeader();
		}
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		start();
		deflater.setInput(b, off, len);
		while (!deflater.needsInput()) {
			drain();
		}
	}

	private void drain() throws IOException {
		int n = deflater.deflate(buffer);
		output.writeBytes(buffer, 0, n);
	}

	/** Ends the deflate data and writes the trailer; the underlying stream stays open. */
	public void finish() throws IOException {
		if (finished) {
			return;
		}
		start();
		finished = true;
		deflater.finish();
		while (!deflater.finished()) {
			drain();
		}
		deflater.end();
		writeTrailer();
	}

	@Override
	public void flush() throws IOException {
		output.flush();
	}

	@Override
	public void close() throws IOException {
		finish();
		output.close();
	}

	/** The underlying stream. */
	protected static final class Output extends FilterOutputStream {
		Output(OutputStream out) {
			super(out);
		}

		public void writeBytes(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
		}
	}
}
