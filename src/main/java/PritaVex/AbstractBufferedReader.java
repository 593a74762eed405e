/*
 * Serves reads and skips from a reusable buffer that is filled chunk by chunk from a source,
 * optionally limited to a window that ends at offset plus size. Subclasses supply how to allocate
 * the buffer, how to fetch data and how to size the buffer. Calls from read, skipBytes and
 * available all go through fill, which reloads the buffer only once it is fully consumed. The
 * fields position, bufferPos, bufferLimit, eof and seekPending are shared by all of these methods.
 * After close, every method that calls checkOpen throws IOException.
 */
package PritaVex;

import java.io.IOException;
import java.sql.SQLException;

abstract class AbstractBufferedReader<L, D> {

  /**
   * Rounds up to a multiple of 4, for example 10 becomes 10 + 4 - 2 = 12, while 8 stays 8.
   */
  private final int align4(int buffSz) {
    return (buffSz % 4 == 0) ? buffSz : buffSz + 04 - buffSz % 4;
  }

  private L source;

  /**
   * Source offset just past the data now held in the buffer, advanced by bufferLimit after each
   * fetch.
   */
  private long position;

  /**
   * Holds one less than the marked offset, and reset adds the one back; -1 means no mark has been
   * set.
   */
  private long markPosition;

  private int bufferPos;

  private int bufferLimit;

  /**
   * Exclusive upper bound on position, left at Long.MAX_VALUE when no size is given.
   */
  private long end = Long.MAX_VALUE;

  private boolean closed;

  private boolean eof;

  /**
   * Set only by reset, so that the next fetch passes the absolute position as its seek argument
   * instead of 0.
   */
  private boolean seekPending;

  private ArraySink<D> buffer;

  private int chunkSize;

  private AbstractBufferedReader(L source, int chunkSize, long position) {
    this.source = source;
    this.position = position;
    markPosition = -1;
    buffer = null;
    this.chunkSize = align4(chunkSize);
    bufferLimit = 0;
    bufferPos = 0;
    this.closed = false;
  }

  protected AbstractBufferedReader(L source, int chunkSize) {
    this(source, chunkSize, 0);
  }

  protected AbstractBufferedReader(L source, int chunkSize, long offset, long size) {
    this(source, chunkSize, offset);
    end = offset + size;
  }

  protected abstract ArraySink<D> allocateBuffer(int bufLength);

  protected abstract long getLength() throws SQLException;

  protected abstract int fetchInto(
      ArraySink<D> buff, long seek, long end, int count)
          throws IOException;

  protected abstract int bufferLength(D buff);

  protected abstract int bufferNeeded(int length);

  protected L getSource() {
    return source;
  }

  private void checkOpen() throws IOException {
    if (closed) {
      throw new IOException("Reader is in a closed state.");
    }
  }

  /**
   * Returns true at once if unread data remains; otherwise sizes the buffer, fetches at most end -
   * position elements and returns false once nothing more can be read.
   */
  private boolean fill(int length) throws IOException {

    int need = bufferNeeded(length);
    checkOpen();

    if (bufferPos < bufferLimit) {
      return true;
    }

    if (eof) {
      return false;
    }

    if (buffer == null) {

      ensureCapacity(need > chunkSize ? need : chunkSize);
    }

    // A request larger than the current capacity replaces the buffer, closing the old one first.
    if (need > buffer.capacity()) {

      int newLength = Math.max(need, chunkSize);

      if (buffer != null) buffer.close();
      buffer = null;
      ensureCapacity(newLength);
    }

    int bytesToRead = buffer.capacity();

    // Example: with position 140, end 150 and capacity 64, only 10 elements are requested.
    if (end - position < bytesToRead) {

      bytesToRead = (int) (end - position);

      if (bytesToRead <= 0) {
        eof = true;
        return false;
      }
    }

    bufferLimit = fetchInto(buffer, seekPending ? position : 0, end, bytesToRead);
    seekPending = false;

    if (bufferLimit <= 0) {
      eof = true;
      return false;
    }

    if (bufferLimit > 0) {
      bufferPos = 0;
      position += bufferLimit;

      // Trims any overshoot past end: position 140 plus 16 fetched gives 156, so 6 is cut, leaving
      // position 150 and bufferLimit 10.
      if (position >= end) {
        long chunk = position - end;
        position -= chunk;
        bufferLimit -= (int) chunk;
        eof = true;
      }
    }

    return true;
  }

  /**
   * Uses System.arraycopy, so D and the buffer target must be compatible array types.
   */
  private int copyFromBuffer(D arr, int offset, int length) {
    int numBytes = Math.min(length, bufferLimit - bufferPos);
    System.arraycopy(buffer.getTarget(), bufferPos, arr, offset, numBytes);
    bufferPos += numBytes;
    return numBytes;
  }

  private int skipBuffered(int n) {
    int numSkipped = Math.min(n, bufferLimit - bufferPos);
    bufferPos += numSkipped;
    return numSkipped;
  }

  /**
   * Example: with chunkSize 1024 and size 3000, fitSize becomes 2048 and 4096 is requested; size
   * 500 requests 1000 only when the capacity is below 500.
   */
  void ensureCapacity(int size) {
    int fitSize = size > chunkSize ? 2 * chunkSize : size;
    if (buffer == null || (buffer.capacity() < fitSize))
      buffer = allocateBuffer(2 * fitSize);
  }

  protected int available() throws IOException {
    // skipBytes(0) triggers the first fill without consuming anything.
    if (bufferLimit <= 0) skipBytes(0);
    return bufferLimit - bufferPos;
  }

  /**
   * Returns -1 if nothing can be read at the start; otherwise keeps refilling and may return fewer
   * than n once the source ends.
   */
  public int skipBytes(int n) throws IOException {
    if (!fill(n)) return -1;

    int bytesSkipped = skipBuffered(n);
    while (bytesSkipped < n && fill(bytesSkipped)) {
      bytesSkipped += skipBuffered(n - bytesSkipped);
    }

    return bytesSkipped;
  }

  public int read(D arr, int offset, int length) throws IOException {
    checkOpen();
    // Clamps length to the space left in arr after offset.
    length = Math.min(length, bufferLength(arr) - offset);

    if (!fill(length)) {
      return -1;
    }

    int bytesRead = copyFromBuffer(arr, offset, length);
    while (bytesRead < length && fill(bytesRead)) {
      bytesRead += copyFromBuffer(arr, offset + bytesRead, length - bytesRead);
    }

    return bytesRead;
  }

  public boolean hasBuffered() throws IOException {
    checkOpen();
    return (bufferPos < bufferLimit);
  }

  public void close() throws IOException {
    if (closed) return;
    closed = true;
    if (buffer != null) buffer.close();
    buffer = null;
  }

  public boolean markSupported() {
    return false;
  }

  public void mark(int readAheadLimit) throws IOException {
    if (readAheadLimit < 0) {
      throw new IOException("Read ahead limit should be greater or equal zero.");
    }
    // Example: with position 200, bufferLimit 64 and bufferPos 10, the next unread offset is 146,
    // stored as 145.
    long markAheadLimit = bufferLimit - bufferPos;
    markPosition = position - markAheadLimit;
    markPosition -= 1;
  }

  public void reset() throws IOException {
    checkOpen();
    if (markPosition < 0) throw new IOException("Marked position is not specified.");
    position = markPosition + 1;
    // Discards the buffered data, so the next fill refetches from the restored position.
    bufferPos = bufferLimit;
    eof = false;
    seekPending = true;
  }

  public long skip(long n) throws IOException {
    if (n < 0) throw new IllegalArgumentException();
    checkOpen();

    long bytesSkipped = 0;

    // Example: with chunkSize 1024, n 2500 and 100 buffered, 100 is taken from the buffer, then
    // two skips of 1024 and one of 352.
    if (bufferLimit - bufferPos >= n) {

      bufferPos += n;
      bytesSkipped += n;

    } else {

      bytesSkipped += (bufferLimit - bufferPos);
      bufferPos = bufferLimit;

      try {
        long requireBytes = getLength() - position;
        long bytesToRead = n - bytesSkipped;
        if (requireBytes > bytesToRead) requireBytes = bytesToRead;

        long numReads = requireBytes / chunkSize;

        for (long i = 0; i < numReads; i++) {
          // Math.max keeps a -1 end-of-data result from lowering the count.
          bytesSkipped += Math.max(0, skipBytes(chunkSize));
        }

        bytesSkipped += Math.max(0, skipBytes((int) (requireBytes % chunkSize)));

      } catch (SQLException ex) {
        throw new IOException(ex.fillInStackTrace());
      }
    }

    return bytesSkipped;
  }
}
