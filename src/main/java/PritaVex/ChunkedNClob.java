package PritaVex;

import java.sql.NClob;

/** An NCLOB column value, read as ChunkedClob reads a CLOB. */
class ChunkedNClob extends ChunkedClob implements NClob {

	public ChunkedNClob(int bufferSize, int chunkLength, OciSession session, int statementId, int column) throws Exception {
		super(bufferSize, chunkLength, session, statementId, column);
	}
}
