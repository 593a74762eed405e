/*
 * A growable output window for back-reference decoding. Bytes land at writePos either as literals
 * (writeFrom) or as copies of earlier output (copyBack, writeMatch), and readInto drains them from
 * readPos. setLimit caps how far writing may go. A write that does not fit returns false and
 * leaves writePos unchanged. Positions are long but are cast to int when indexing the sink.
 */
package PritaVex;

public class ReadWriteBuffer {
  /**
   * HEADER_SIZE pads writeMatch's availability check, and COPY_THRESHOLD decides which copy loop
   * copyBack uses.
   */
  static int HEADER_SIZE = 5;
  static int COPY_THRESHOLD = 10;
  private long readPos = 0L;
  /**
   * minPos is the earliest position a back-reference may reach. It starts at 0, and only copyBack
   * reads it.
   */
  private long minPos;
  private long writePos;
  private long limit;
  Sink buffer = new Sink();

  public ReadWriteBuffer() {
    this.minPos = 0L;
    this.writePos = 0L;
  }

  /**
   * The limit counts from the current write position; for example, writePos 100 and size 50 allow
   * writing up to position 150.
   */
  public void setLimit(long size) {
    this.limit = this.writePos + size;
  }

  public int available() {
    return (int)(this.writePos - this.readPos);
  }

  /**
   * Copies at most length bytes, fewer when less has been written, and returns the count. The
   * result is 0 once reading has caught up with writing.
   */
  public int readInto(byte[] dest, int offset, int length) {
    int end = (int)(this.readPos + length);
    if (end > this.writePos) {
      end = (int)this.writePos;
    }

    byte[] chunk = this.buffer.copyRange((int)this.readPos, end);
    System.arraycopy(chunk, 0, dest, offset, chunk.length);
    this.readPos += chunk.length;
    return chunk.length;
  }

  public boolean writeFrom(byte[] src, int offset, int length) {
    int position = (int)this.writePos;
    if (this.limit - position < length) {
      return false;
    } else {
      this.writeAt(position, src, offset, length);
      this.writePos = position + length;
      return true;
    }
  }

  private static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
    for(int i = 0; i < length; ++i) {
      dest[destPos + i] = src[srcPos + i];
    }

  }

  /**
   * Overwrites bytes already in the sink and appends past its end one byte at a time.
   */
  private void writeAt(int position, byte[] src, int offset, int length) {
    for(int i = 0; i < length; ++i) {
      byte value = src[offset + i];
      int target = position + i;
      if (target >= this.buffer.size()) {
        this.buffer.append(value);
      } else {
        this.buffer.getArray()[target] = value;
      }
    }

  }

  // Repeats length bytes that start distance bytes before the write position.
  public boolean copyBack(int distance, int length) {
    int position = (int)this.writePos;
    long space = this.limit - position;

    assert position >= this.minPos;

    // Rejects distance 0 and any distance reaching before minPos. Comparing distance-1 unsigned
    // makes 0 wrap to the largest value. For example, with 10 bytes written, distances 1 to 10
    // pass and 11 fails.
    if (position - this.minPos <= Integer.toUnsignedLong(distance - 1)) {
      return false;
    } else {
      // Fast path for short matches whose source lies at least 8 bytes back: two 8-byte copies
      // write 16 bytes. writePos advances only by length, so the extra bytes lie beyond it and are
      // rewritten by the next write.
      if (length <= 16 && distance >= 8 && space >= 16L) {
        byte[] chunk = new byte[8];
        copyEight(this.buffer.getArray(), position - distance, chunk, 0);
        this.writeAt(position, chunk, 0, chunk.length);
        copyEight(this.buffer.getArray(), position - distance + 8, chunk, 0);
        this.writeAt(position + 8, chunk, 0, chunk.length);
      } else {
        byte[] data = this.buffer.getArray();
        // Grows the sink with zeros so the whole target range exists before copying in place.
        int missing = position + length - this.buffer.size();
        if (missing > 0) {
          this.buffer.appendBytes(new byte[missing]);
          data = this.buffer.getArray();
        }

        // Both loops copy forward byte by byte, so an overlapping source repeats its pattern; for
        // example, distance 1 and length 4 writes the previous byte four times.
        if (space >= length + COPY_THRESHOLD) {
          copyBytes(data, position - distance, data, position, length);
        } else {
          // Near the limit, a match that does not fit fails, though zeros may already have been
          // appended.
          if (space < length) {
            return false;
          }

          copyMatch(data, position - distance, data, position, length);
        }
      }

      this.writePos = position + length;
      return true;
    }
  }

  /**
   * Requires length of at least 1, because the do-while copies before it tests.
   */
  static void copyMatch(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
    assert length > 0;

    do {
      dest[destPos++] = src[srcPos++];
    } while(--length > 0);

  }

  /**
   * Fast path only: copies 16 bytes from src when the match is at most 16 long, src has at least
   * 16 + HEADER_SIZE bytes available, and 16 bytes of space remain. Otherwise it returns false and
   * writes nothing.
   */
  public boolean writeMatch(byte[] src, int offset, int available, int length) {
    int position = (int)this.writePos;
    long space = this.limit - position;
    if (length <= 16 && available >= 16 + HEADER_SIZE && space >= 16L) {
      byte[] chunk = new byte[8];
      copyEight(src, offset, chunk, 0);
      this.writeAt(position, chunk, 0, chunk.length);
      copyEight(src, offset + 8, chunk, 0);
      this.writeAt(position + 8, chunk, 0, chunk.length);
      this.writePos = position + length;
      return true;
    } else {
      return false;
    }
  }

  private static void copyEight(byte[] src, int srcPos, byte[] dest, int destPos) {
    System.arraycopy(src, srcPos, dest, destPos, 8);
  }
}
