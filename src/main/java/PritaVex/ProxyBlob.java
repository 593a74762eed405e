package PritaVex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * ProxyBlob class.
 */
class ProxyBlob extends ClobBase implements Blob {
    /**
     * Constructor.
     */
    public ProxyBlob(int bufferSize, int chunkLength,
                     OciSession session, int statementId, int column)
            throws Exception {
        super(bufferSize, chunkLength, session, statementId, column);
    }

    /**
     * Gets up to <code>size</code> bytes of the BLOB value, starting at
     * position <code>pos</code>.
     *
     * @param pos  the position of the first byte, starting at 1
     * @param size the number of bytes to read
     * @return the bytes read
     * @throws SQLException if a database error occurs.
     */
    @Override
    public byte[] getBytes(long pos, int size)
            throws SQLException {
        // Positions are 1-based.
        checkRange(pos, size);

        // Clip the range at the end of the value
        if (pos + size > length()) {
            size = (int) (length() - pos + 1);
        }

        byte[] buf = new byte[size];
        InputStream stm = getBinaryStream(pos, size);
        try {
            // The buffer is sized from the clipped count, so it never has room beyond the value's
            // end.
            stm.readNBytes(buf, 0, size);
        } catch (IOException ie) {
            // The I/O failure is kept as the cause of the SQLException.
            throw new SQLException(ie.fillInStackTrace());
        }

        return buf;
    }

    /**
     * Gets the BLOB value designated by this <code>Blob</code>
     * instance as a stream.
     *
     * @return a stream over the <code>Blob</code> value.
     * @throws SQLException if a database error occurs.
     */
    @Override
    public InputStream getBinaryStream()
            throws SQLException {
        // Streams the whole value, reading through the LOB's buffer size.
        return new LobInputStream(this, getBufferSize());
    }

    /**
     * Returns an input stream that provides access to the underlying
     * <code>Blob</code> starting at the specified position, <code>pos</code>.
     *
     * @param pos    The position of the first byte of the partial value
     *               to be returned, starting at 1.
     * @param length The length in bytes of the partial value to be returned.
     * @throws SQLException if the range is invalid
     */
    @Override
    public InputStream getBinaryStream(long pos, long length)
            throws SQLException {
        checkRange(pos, length);
        // The stream takes a 0-based offset, so pos 1 maps to offset 0.
        return new LobInputStream(this, getBufferSize(), pos - 1, length);
    }

    /**
     * Not supported.
     */
    @Override
    public long position(byte[] pattern, long start)
            throws SQLException {
        // This LOB is read-only: searching and every write method throw instead of acting.
        throw SqlErrors.unsupported("Method position() is not supported.");
    }

    /**
     * Not supported.
     *
     * @param pattern  The BLOB object designating the BLOB value for which to search.
     * @param position The position in the BLOB object where the search starts.
     */
    @Override
    public long position(Blob pattern, long position)
            throws SQLException {
        throw SqlErrors.unsupported(
                "Method position(Blob, long) is not supported.");
    }

    /**
     * Not supported.
     *
     * @param position The position of the BLOB object where writing to start.
     * @param bytes    The array of bytes to be written.
     */
    @Override
    public int setBytes(long position, byte[] bytes)
            throws SQLException {
        throw SqlErrors.unsupported("Method setBytes() is not supported.");
    }

    /**
     * Not supported.
     *
     * @param position The position of the BLOB object where writing to start.
     * @param bytes    The array of bytes to be written.
     * @param offset   The offset into the array at which to start copying the data.
     * @param length   The number of consecutive bytes to be copied out.
     */
    @Override
    public int setBytes(long position, byte[] bytes, int offset, int length)
            throws SQLException {
        throw SqlErrors.unsupported("Method setBytes() is not supported.");
    }

    /**
     * Not supported.
     *
     * @param position The position of the BLOB object where writing to start.
     */
    @Override
    public OutputStream setBinaryStream(long position)
            throws SQLException {
        throw SqlErrors.unsupported(
                "Method setBinaryStream() is not supported.");
    }

    /**
     * Used for writing bytes to any given sink
     */
    int writeTo(ArraySink<byte[]> sink, long offset,
                    long end, int count) throws IOException {
        byte[] bytes = readBytes(offset, end, count);
        // A null read counts as zero bytes, and nothing is written to the sink.
        if (bytes == null) {
            return 0;
        }
        sink.write(bytes, 0, bytes.length);
        return bytes.length;
    }
}
