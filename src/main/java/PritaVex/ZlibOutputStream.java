/*
 * Relies on the superclass for compression, writing two fixed header bytes before the data and a
 * checksum from digest after it.
 */
package PritaVex;

import java.io.IOException;
import java.io.OutputStream;

public class ZlibOutputStream extends CompressingOutputStream {
  private static byte[] HEADER = new byte[] {0x78, -100};
  private Adler32Checksum digest = new Adler32Checksum();

  public ZlibOutputStream(OutputStream out) {
    super(out);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    super.write(b, off, len);
    // The checksum covers exactly the bytes callers pass to write, in order.
    digest.update(b, off, len);
  }

  @Override
  protected void writeHeader() throws IOException {
    output.writeBytes(HEADER, 0, 2);
  }

  @Override
  protected void writeTrailer() throws IOException {
    byte[] footer = digest.getValue();
    output.writeBytes(footer, 0, footer.length);
  }
}
