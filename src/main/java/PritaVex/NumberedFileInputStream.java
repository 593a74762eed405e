/*
 * Reads one file or, when the name holds '?' placeholders, a numbered series of files as one
 * stream. The run of '?' is replaced by the file index zero-padded to the run's width, so
 * "part??.dat" opens "part00.dat", then "part01.dat". The next file opens when the current one has
 * no bytes available. The series ends when a file cannot be opened; input becomes null and reads
 * return -1.
 */
package PritaVex;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class NumberedFileInputStream extends InputStream {
  private InputStream input;
  private String fileName = "";
  private boolean hasWildcard = false;
  private int fileIndex = 0;

  public NumberedFileInputStream(String name) throws CodecException {
    fileName = name;
    openFile(name);
  }

  private void openFile(String name) throws CodecException {
    try { if (input != null) input.close(); } catch (IOException ioe) { throw new CodecException(304, "Error closing file \"" + name + "\"."); }
    // A '?' at position 0 is not treated as a placeholder, and an index with more digits than the
    // run is not truncated.
    if (name.indexOf("?") > 0) {
      hasWildcard = true;
      int idx = name.indexOf("?");
      int wildCount = 0;
      for (int i = idx; i < name.length() && name.charAt(i) == '?'; i++) wildCount++;
      String s = "" + fileIndex;
      while (wildCount > s.length()) s = "0" + s;
      name = name.substring(0, idx) + s + name.substring(idx + wildCount);
      fileIndex++;
    }
    boolean found = new File(name).exists();
    // Only the first file must exist. A later missing file takes the failure branch below, which
    // ends the series and undoes the index increment: after part00 and part01 open and part02
    // fails, the index is 2.
    if (fileIndex <= 1 && !found) throw new CodecException(4, "File \"" + name + "\" does not exist.");
    try {
      input = new BufferedInputStream(new FileInputStream(name));
    } catch (IOException ioe) {
      if (fileIndex > 0) { input = null; hasWildcard = false; fileIndex--; }
      else throw new CodecException(4, "Cannot open file \"" + name + "\" for reading.");
    }
  }

  @Override
  public int read() throws IOException {
    // Reading may switch files, because available() itself can open the next file.
    if (hasWildcard && available() == 0) openFile(fileName);
    return input == null ? -1 : input.read();
  }

  @Override
  public int read(byte[] b) throws IOException { return read(b, 0, b.length); }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (b == null) throw new NullPointerException();
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) throw new IndexOutOfBoundsException();
    if (len == 0) return 0;
    int c = read();
    if (c == -1) return -1;
    b[off] = (byte) c;
    int i = 1;
    // Bytes are read one at a time across file boundaries. An IOException after the first byte
    // stops the loop and returns the count read so far.
    try {
      for (; i < len ; i++) {
        c = read();
        if (c == -1) break;
        if (b != null) b[off + i] = (byte) c;
      }
    } catch (IOException ee) {}
    return i;
  }

  @Override
  public long skip(long n) throws IOException { return input.skip(n); }

  @Override
  public int available() throws IOException {
    if (hasWildcard && input.available() == 0) openFile(fileName);
    return input == null ? 0 : input.available();
  }

  @Override
  public void close() throws IOException { if (input != null) input.close(); }

  @Override
  public void mark(int readlimit) { input.mark(readlimit); }

  @Override
  public void reset() throws IOException { input.reset(); }

  @Override
  public boolean markSupported() { return input.markSupported(); }

  /**
   * Number of numbered files opened; 0 for a plain name.
   */
  public int getFileIndex() { return fileIndex; }
}
