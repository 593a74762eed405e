package PritaVex;

import java.io.IOException;
import java.sql.SQLException;

/**
 * A LOB column value of the current row, read through its locator in chunks of the LOB chunk size.
 * Lengths and offsets count characters for a CLOB and bytes for a BLOB; a chunk comes back as bytes
 * (the characters of a CLOB in UTF-8).
 */
abstract class ClobBase implements LobValue {
	private final int bufferSize;
	private final int chunkLength;
	private final OciSession session;
	private final int statementId;
	private final int column;
	private long locator;
	private long length;

	/**
	 * Opens the LOB in column (from 0) of the current row of the statement.
	 *
	 * @param bufferSize the size of the chunks read
	 * @param chunkLength the most that is read as one value (MaxLobSize)
	 */
	protected ClobBase(int bufferSize, int chunkLength, OciSession session, int statementId, int column) throws Exception {
		this.bufferSize = bufferSize;
		this.chunkLength = chunkLength;
		this.session = session;
		this.statementId = statementId;
		this.column = column;
		Object[] lob = session.openLobLocator(statementId, column);
		locator = ((Number) lob[0]).longValue();
		length = ((Number) lob[1]).longValue();
	}

	public boolean isNull() {
		return locator == 0;
	}

	public long length() {
		return isNull() ? 0 : length;
	}

	int getBufferSize() {
		return bufferSize;
	}

	int getChunkLength() {
		return chunkLength;
	}

	/** Throws unless pos (from 1) and count name a range that starts inside the value or just after it. */
	void checkRange(long pos, long count) throws SQLException {
		if (pos < 1 || count < 0 || pos - 1 > length())
			throw new SQLException(StringUtils.format("Invalid position {0} or length {1}.", String.valueOf(pos), String.valueOf(count)), "22023");
	}

	/** Up to size units from offset (from 0), not past end; null at the end of the value. */
	byte[] readBytes(long offset, long end, int size) throws IOException {
		long last = Math.min(end, length());
		if (isNull() || offset >= last || size <= 0)
			return null;
		try {
			byte[] chunk = session.readLobBytes(statementId, locator, offset, (int) Math.min(size, last - offset), column, last);
			return chunk == null || chunk.length == 0 ? null : chunk;
		} catch (Exception e) {
			throw new IOException(StringUtils.getMessage(e), e);
		}
	}

	public void truncate(long len) throws SQLException {
		throw new java.sql.SQLFeatureNotSupportedException("Method truncate() is not supported.");
	}

	/** Closes the locator. */
	public void free() throws SQLException {
		if (isNull())
			return;
		try {
			session.closeLobHandle(statementId, locator);
		} catch (Exception e) {
			throw new SQLException(StringUtils.getMessage(e), e);
		} finally {
			locator = 0;
		}
	}
}
