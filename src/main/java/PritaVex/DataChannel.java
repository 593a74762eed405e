/*
 * Byte channel contract: open by name, write chunks with the final one flagged by last, close,
 * read the collected bytes with readAll, or get a separate channel from duplicate.
 */
package PritaVex;

public abstract interface DataChannel
{
  public abstract void open(String name)
    throws CryptoException;
  
  public abstract void write(byte[] data, int offset, int length, boolean last)
    throws CryptoException;
  
  public abstract void close()
    throws CryptoException;
  
  public abstract byte[] readAll();
  
  public abstract DataChannel duplicate()
    throws CodecException;
}
