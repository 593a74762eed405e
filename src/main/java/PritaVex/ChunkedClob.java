/*
 * Provides a read-only character large object whose text is read through ClobReader streams over
 * this object, with chunking and buffer sizes taken from ClobBase. getSubString and getContent
 * both read through getCharacterStream. readIntoBuffer turns raw bytes from readBytes into
 * UTF-8-decoded chars for a sink. Every Clob method declared here for searching, writing or ASCII
 * streaming throws an SQLException from SqlErrors.
 */
package PritaVex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

class ChunkedClob extends ClobBase implements Clob {    
    public ChunkedClob(int bufferSize,
                int chunkLength,
                OciSession session,
                int statementId,
                int column) throws Exception {
        super(bufferSize, chunkLength, session, statementId, column);
    }

    /**
     * Keeps reading until the reader returns zero or a negative count and joins all pieces. If the
     * very first read yields nothing, it returns null rather than an empty string.
     */
    private String readChars(Reader reader, int buffersize) throws Exception {
        char[] buffer = new char[buffersize];
        int rc = 0;
        StringBuilder sb = new StringBuilder();

        rc = reader.read(buffer, 0, buffersize);
        if (rc <= 0) {
            return null;
        }

        while (rc > 0) {
            sb.append(buffer, 0, rc);
            rc = reader.read(buffer, 0, buffersize);
        }

        return sb.toString();
    }

    @Override
    public String getSubString(long pos, int size) throws SQLException {
        checkRange(pos, size);
        // Positions are 1-based, so the request is clamped to end at the last char. For example,
        // pos 5, size 10 and length() 10 gives size 6, covering chars 5 through 10.
        if ((pos + size) > length()) {
            size = (int)(length() - pos + 1);
        }

        char[] buffer = new char[size];
        int count = 0;
        Reader reader = getCharacterStream(pos, size);
        try {
            int rc;
            // A single read may return fewer chars than asked for, so the loop refills from count
            // onward. It stops once size chars arrive or the reader returns zero or a negative
            // count, and only count chars go into the result.
            while (count < size && (rc = reader.read(buffer, count, size - count)) > 0) {
                count += rc;
            }
        } catch (IOException e) {
            // Stream failures reach callers as SQLException, matching the Clob signature.
            throw new SQLException(e.fillInStackTrace());
        }
        return new String(buffer, 0, count);
    }

    String getContent() throws Exception {
        // Prepare.
        int reclength = getBufferSize() <= 2000 ? 2000 : Math.min(getBufferSize(), 2000);
        // With a positive chunk length, only the first min(length, chunkLength) chars from
        // position 1 are read. For example, length 5000 with chunk length 1000 reads 1000 chars.
        // Otherwise the whole stream is read.
        Reader rdr = (getChunkLength() > 0) ? 
            getCharacterStream(1, (length() > getChunkLength() ? getChunkLength() : length())) : 
            getCharacterStream();

        // Read from stream into buffer.
        return readChars(rdr, reclength);
    }
    
    @Override
    public Reader getCharacterStream() throws SQLException {
        return new ClobReader(this, getBufferSize());
    }

    @Override
    public Reader getCharacterStream(long pos, long length) throws SQLException {
        checkRange(pos, length);
        // ClobReader takes a 0-based offset, so the 1-based pos is shifted down by one.
        return new ClobReader(this, getBufferSize(), pos - 1, length);
    }

    @Override
    public InputStream getAsciiStream() throws SQLException {
        throw SqlErrors.create("Method getAsciiStream() is not supported.");
    }

    @Override
    public long position(String searchstr, long start) throws SQLException {
        throw SqlErrors.create("Method position() is not supported.");
    }

    @Override
    public long position(Clob searchstr, long start) throws SQLException {
        throw SqlErrors.create("Method position() is not supported.");
    }

    @Override
    public int setString(long pos, String str) throws SQLException {
        throw SqlErrors.create("Method setString() is not supported.");
    }

    @Override
    public int setString(long pos, String str, int offset, int len) throws SQLException {
        throw SqlErrors.create("Method setString() is not supported.");
    }

    @Override
    public OutputStream setAsciiStream(long pos) throws SQLException {
        throw SqlErrors.create("Method setAsciiStream() is not supported.");
    }

    @Override
    public Writer setCharacterStream(long pos) throws SQLException {
        throw SqlErrors.create("Method setCharacterStream() is not supported.");
    }

    int readIntoBuffer(ArraySink<char[]> sink, long offset, long end, int count) throws IOException {
        // Need to copy from byte [] to String.
        byte[] content = readBytes(offset, end, count);
        // The bytes are decoded as UTF-8 and the return value counts chars, not bytes, so a
        // multi-byte sequence makes it smaller than the byte count. A null read writes nothing and
        // returns 0.
        char[] chars = (content == null) ? null : new String(content, "UTF-8").toCharArray();
        if (chars != null) {
            sink.write(chars, 0, chars.length);
            return chars.length;
        } else {
            return 0;
        }
    }
}
