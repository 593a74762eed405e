/*
 * Contract for a counted row source that can fetch rows and be reset.
 */
package PritaVex;

public interface RowSource {

    int getCount();

    Object fetchRows(int i, int i2) throws FormatException;

    void reset() throws FormatException;
}
