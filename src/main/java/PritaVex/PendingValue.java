/*
 * Mutable pair of a distance, starting at -1, and a byte array, starting at
 * Constants.DEFAULT_BYTES.
 */
package PritaVex;

class PendingValue
{
    public int distance = -1;

    public byte[] data = Constants.DEFAULT_BYTES;
}
