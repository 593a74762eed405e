package PritaVex;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream delegating to one of two delegates, depending on a selector
 * value.
 */
public class SwitchingInputStream extends InputStream {

    private InputStream source;
    private int selector;
    private RawInputStream primary;
    private DecodedInputStream secondary;
    private boolean closeSource;

    /**
     * Reads the source as stored when the selector is 0 (stored), else inflated.
     */
    public SwitchingInputStream(InputStream source, int selector, boolean closeSource) {
        // Both delegates wrap the same source. The selector is fixed here, so only one of them is
        // ever read from.
        this.source = source;
        this.selector = selector;
        this.closeSource = closeSource;
        primary = new RawInputStream(source);
        secondary = new DecodedInputStream(source);
    }

    /**
     * Reads and returns the next byte.
     *
     * @return the next byte.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public int read() throws IOException {
        if (selector == 0) {
            return primary.read();
        } else {
            return secondary.read();
        }
    }

    /**
     * Reads up to <code>len</code> bytes of data from the input
     * stream into an array of bytes.
     *
     * @param b the buffer into which the data is read.
     * @param off the start offset of the data.
     * @param len the maximum number of bytes read.
     * @return the total number of bytes read into the buffer, or
     * <code>-1</code> if there is no more data.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public int read(byte b[], int off, int len) throws IOException {
        if (selector == 0) {
            return primary.read(b, off, len);
        } else {
            return secondary.read(b, off, len);
        }
    }

    /**
     * Closes the encapsulated input stream if this stream owns it.
     * An I/O error is rethrown as a <code>CodecException</code>.
     */
    @Override
    public void close() {
        // The delegates are never closed themselves; only the shared source is, and only when this
        // stream owns it.
        if (closeSource) {
            try {
                source.close();
            } catch (IOException ie) {
                // close() declares no checked exception, so the I/O failure leaves as a
                // CodecException.
                throw new CodecException(ie);
            }
        }
    }

}

// End SwitchingInputStream.java
