package PritaVex;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base class for match finders
 */
public abstract class MatchFinder {
	final byte[] buffer;
	final int minMatchLen;
	final int maxMatchLen;

	/**
	 * Current processing position in the buffer, -1 before the first byte.
	 */
	int position = -1;

	/**
	 * Last position that can be processed without further input.
	 */
	private int safeEnd = -1;

	private final int windowLimit;

	/**
	 * Number of bytes kept ahead of the processing position.
	 */
	private final int sizeLimit;

	/**
	 * Flag indicating whether the input stream has ended
	 */
	private boolean finished = false;

	private int writePos = 0;

	private int skipCount = 0;

	/**
	 * Shifts stored positions down after a slide; entries at or below the offset become 0. With
	 * offset 100: 150 -> 50, 80 -> 0.
	 */
	static void subtractOffset(int[] data, int offset) {
		for (int i = 0; i < data.length; ++i) {
			if (data[i] <= offset) {
				data[i] = 0;
			} else {
				data[i] -= offset;
			}
		}
	}

	/**
	 * Compute buffer size based on the given window writeLimit.
	 */
	private static int computeBufferSize(int writeLimit, int windowLimit, int sizeLimit, int minMatchLen) {
		// Example: writeLimit 1 MiB adds min(512 KiB + 256 KiB, 512 MiB) = 768 KiB on top of
		// window, write and lookahead space.
		int bufferSize = windowLimit + writeLimit + (sizeLimit + minMatchLen);
		return bufferSize + Math.min(writeLimit / 2 + 256 * 1024, 512 * 1024 * 1024);
	}

	public static MatchFinder create(
			int matchesMaxBandwidth, int windowLimit, int maxMatchLen, int minMatchLen,
			int bufferIdle, int matchFinderType, int maxRecentDistances) {
		switch (matchFinderType) {
		// 4 and 20 select the two finder types; any other value throws IllegalArgumentException.
		case 4:
			return new LzMatchFinder(matchesMaxBandwidth, windowLimit, maxMatchLen, minMatchLen,
					bufferIdle, maxRecentDistances);
		case 20:
			return new BinaryTreeMatchFinder(matchesMaxBandwidth, windowLimit, maxMatchLen, minMatchLen,
					bufferIdle, maxRecentDistances);
		}

		throw new IllegalArgumentException();
	}

	MatchFinder(int writeLimit, int windowLimit,
			int sizeLimit, int bufferIdle, int minMatchLen) {

		this.buffer = new byte[computeBufferSize(
				writeLimit, windowLimit, sizeLimit, minMatchLen)];
		// Both limits are stored with the extra amounts already added; code below uses only these
		// sums.
		this.windowLimit = windowLimit + writeLimit;
		this.sizeLimit = sizeLimit + minMatchLen;
		this.minMatchLen = minMatchLen;
		this.maxMatchLen = bufferIdle;
	}

	/**
	 * Put in the preset dictionary.
	 * 
	 * @param preset
	 *            null == no preset dictionary
	 */
	public void preload(int dictSize, byte[] preset) {
		// Must run before any input is written. Only the last dictSize bytes are kept: a 10-byte
		// preset with dictSize 4 copies bytes 6..9.
		assert !hasPosition();
		assert writePos == 0;
		if (preset != null) {
			int offset = Math.min(preset.length, dictSize);
			System.arraycopy(preset, preset.length - offset, buffer, 0, offset);
			writePos += offset;
			skip(offset);
		}
	}

	private void slide() {
		// Rounds down to a multiple of 16 (& binds after the arithmetic): position 1000,
		// windowLimit 500 gives 501 & -16 = 496. At least windowLimit bytes before position stay
		// in the buffer.
		final int offset = position + 1 - windowLimit & -16;
		final int length = writePos - offset;
		System.arraycopy(buffer, offset, buffer, 0, length);
		position -= offset;
		safeEnd -= offset;
		writePos -= offset;
	}

	public int writeInput(byte[] in, int off, int len) {
		assert !finished;

		// Slides once the position is within sizeLimit bytes of the buffer end.
		if (position >= buffer.length - sizeLimit) {
			slide();
		}

		// Accepts only what fits; the returned count may be less than len, and the caller must
		// resend the rest.
		if (len > buffer.length - writePos) {
			len = buffer.length - writePos;
		}

		System.arraycopy(in, off, buffer, writePos, len);
		writePos += len;
		if (writePos >= sizeLimit) {
			// Keeps sizeLimit bytes of lookahead past safeEnd: writePos 1000 with sizeLimit 300
			// makes positions up to 700 processable.
			safeEnd = writePos - sizeLimit;
		}

		// Bytes that were skipped while too little input was available
		// are processed now that enough input has arrived.
		processSkipped();

		return len;
	}

	/** Runs the positions skipped for lack of lookahead through the match finder, once it has enough input. */
	private void processSkipped() {
		// Rewinds over the skipped positions and replays them through skip, so they get indexed
		// like the others.
		if (skipCount > 0 && position < safeEnd) {
			position -= skipCount;
			final int tmp = skipCount;
			skipCount = 0;
			skip(tmp);
			assert skipCount < tmp;
		}
	}

	public boolean hasPosition() {
		return position != -1;
	}

	public void markEnd() {
		// With no more input expected, every written byte becomes processable.
		safeEnd = writePos - 1;

		// Bytes that were skipped while too little input was available
		// are processed now that no more is awaited.
		processSkipped();
	}

	public void markFinished() {
		finished = true;
		markEnd();
	}

	public boolean isNearEnd(int recentDistance) {
		return position - recentDistance < safeEnd;
	}

	public void writeBytes(OutputStream out, int recentDistance, int len) throws IOException {
		out.write(buffer, position + 1 - recentDistance, len);
	}

	public int availableBytes() {
		assert hasPosition();
		return writePos - position;
	}
	
	public int position() {
		return position;
	}

	public int byteAt(int recentDistance) {
		return buffer[position - recentDistance] & 0xFF;
	}

	public int byteAhead(int byteCount, int recentDistance) {
		return buffer[position + byteCount - recentDistance] & 0xFF;
	}

	public int matchLength(int recentDistance, int trim) {
		// Distance 0 compares against the byte just before the current one.
		int pos2 = position - recentDistance - 1;
		int len = 0;

		while (len < trim && buffer[position + len] == buffer[pos2 + len]) {
			++len;
		}

		return len;
	}

	public int matchLengthFrom(int byteCount, int recentDistance, int trim) {
		int pos2 = position + byteCount - recentDistance - 1;
		int len = 0;

		while (len < trim && buffer[position + byteCount + len] == buffer[pos2 + len]) {
			++len;
		}

		return len;
	}

	public boolean isMatch(IntPairArray matches) {
		// Each reported length must equal the real match length, with the comparison capped at
		// min(available bytes, minMatchLen).
		final int bar = Math.min(availableBytes(), minMatchLen);

		for (int i = 0; i < matches.count; ++i) {
			if (matchLength(matches.distances[i], bar) != matches.lengths[i]) {
				return false;
			}
		}

		return true;
	}

	int advance(int idleLen, int require) {
		assert idleLen >= require;

		// The position moves forward even when 0 is returned; the skip is counted so
		// processSkipped can replay it.
		++position;

		int available = writePos - position;
		if (available < idleLen) {
			// Returns 0 when fewer than require bytes remain, or fewer than idleLen while more
			// input may still come. After markFinished, a shorter count of at least require is
			// returned.
			if (available < require || !finished) {
				// The caller is expecting more bytes to be available,
				// so skip the lookup.
				++skipCount;
				return 0;
			}

			// We are not expecting more bytes, but we still need to
			// return something. Return as many bytes as we have.
		}

		return available;
	}

	public abstract void skip(int matchIter);

	public abstract IntPairArray getMatchCodes();
}
