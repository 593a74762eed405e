package PritaVex;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * LZ77 sliding window used while decompressing.
 */
public final class SlidingWindow {

	/** Buffer containing decoded data */
	private final byte[] buffer;
	
	/** Start of ready data */
	private int start = 0;
	
	/** Unpack position */
	private int position = 0;
	
	/** Length of decoded data */
	private int validLength = 0;

	/** Length limitation for unpacking */
	private int limit = 0;

	/** Remaining length of a match cut off by the limit */
	private int pendingLength = 0;
	
	/** Distance of the match cut off by the limit */
	private int pendingDistance = 0;
	
	/**
	 * Construct sliding window
	 * @param size Sliding window size
	 * @param dict Preset dictionary. Its last bytes (up to the window size) are copied
	 * to the start of the sliding window
	 */
	public SlidingWindow(int size, byte[] dict) {
		buffer = new byte[size];
		if (dict != null) {
			position = Math.min(dict.length, size);
			validLength = position;
			// start equals position so the dictionary serves as history but is never returned by
			// readInto.
			start = position;
			System.arraycopy(dict, dict.length - position, buffer, 0, position);
		}
	}

	/**
	 * Reset the sliding window to clear the data
	 */
	public void reset() {
		// Clearing validLength makes copyMatch reject any earlier history.
		start = 0;
		position = 0;
		validLength = 0;
		limit = 0;

		// Emulate clean streams by setting last buffer value to zero.
		buffer[buffer.length - 1] = 0;
	}
	
	/**
	 * Set a space limit to prevent decoding more data than the data available in the bit buffer
	 * @param limit Maximum data volume
	 */
	public void setLimit(int limit) {
		// Caps at the buffer end, e.g. length 100, position 90, limit 20 gives 100.
		if (buffer.length - this.position <= limit) {
			this.limit = buffer.length;
		} else {
			this.limit = this.position + limit;
		}
	}
	
	/**
	 * Check the limit of the space in the sliding window
	 * @return true if there is available space
	 */
	public boolean hasRemaining() {
		return position < limit;
	}
	
	/**
	 * Check if part of a match still has to be copied
	 * @return true if a match was cut off by the limit
	 */
	public boolean hasPending() {
		return pendingLength > 0;
	}
	
	/**
	 * Decoding position
	 * @return current position
	 */
	public int getPosition() {
		return position;
	}
	
	/**
	 * Get byte from history
	 * @param distance position calculated backward from the current unpack position
	 * @return byte to be copied to the current position
	 */
	public int getByteAt(int distance) {
		int index = position - distance - 1;
		// Wraps to the buffer end, e.g. size 8, position 2, distance 3 gives index 6.
		if (distance >= position) {
			index += buffer.length;
		}
		return buffer[index] & 0xff;
	}
	
	/**
	 * Put byte literal to the buffer
	 * @param b byte value
	 */
	public void putByte(byte b) {
		buffer[position++] = b;
		if (validLength < position) {
			validLength = position;
		}
	}
	
	/**
	 * Copy bytes from the buffer to the current position.
	 * Duplicates could be reference to the data from the past. 
	 * @param distance The distance from the current position
	 * @param len Duplicate length
	 * @throws IOException If distance exceeds available valid data from the start
	 */
	public void copyMatch(int distance, int len) throws IOException {
		// Distances reaching past decoded data are rejected as corrupt input.
		if (distance >= 0 && distance < validLength) {
			int space = limit - position;
			// Copies only up to the limit; the rest is kept for flushPending.
			int count = Math.min(space, len);
			pendingLength = len - count;
			pendingDistance = distance;
			int source = position - distance - 1;
			if (distance >= position) {
				source += buffer.length;
			}
			// Copies byte by byte, so a match longer than its distance repeats bytes it just
			// wrote.
			do {
				buffer[position++] = buffer[source++];
				if (source == buffer.length) {
					source = 0;
				}
			} while (--count > 0);
			if (validLength < position) {
				validLength = position;
			}
		} else {
			throw new CorruptInputException();
		}
	}
	
	/**
	 * Continue copying a match that was cut off by the limit
	 * @throws IOException If the pending distance is invalid
	 */
	public void flushPending() throws IOException {
		if (pendingLength > 0) {
			copyMatch(pendingDistance, pendingLength);
		}
	}
	
	/**
	 * Read bytes from the stream to the buffer in the current position
	 * @param stream Data stream
	 * @param len Data length
	 * @throws IOException If the stream ends before the required bytes are read
	 */
	public void fillFrom(DataInputStream stream, int len) throws IOException {
		// Stops at the buffer end; readFully throws EOFException if the stream runs short.
		int count = Math.min(buffer.length - position, len);
		stream.readFully(buffer, position, count);
		position += count;
		if (validLength < position) {
			validLength = position;
		}
	}

	/**
	 * Copy decoded data to the buffer from the last position
	 * @param out Destination buffer
	 * @param offset Initial offset
	 * @return Written bytes count
	 */
	public int readInto(byte[] out, int offset) {
		int readValid = position - start;
		// A full buffer wraps to 0 so decoding continues at the start; out needs room for position
		// minus start bytes.
		if (position == buffer.length) {
			position = 0;
		}
		System.arraycopy(buffer, start, out, offset, readValid);
		start = position;
		return readValid;
	}
}
