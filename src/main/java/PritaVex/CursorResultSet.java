package PritaVex;

import java.util.ArrayList;

import belvomex.oracleociops.OcciWrapper;

/** The rows of a REF CURSOR column of a statement's current row, read through the cursor's own natives. */
class CursorResultSet extends AbstractResultSet {

	public CursorResultSet(OracleMetaConnection connection) {
		super(connection);
		// The statement belongs to the result the cursor was read from.
		setCloseStatement(false);
	}

	/** Opens the cursor in column (from 0) and describes its columns; false when the value is not a cursor. */
	public boolean open(int statementId, int column) throws Exception {
		OciSession session = getStatementHandle();
		int cursorId = session.openCursor(statementId, column);
		if (cursorId <= 0)
			return false;
		setStatementHandle(new CursorSession(session, cursorId));
		setStatementId(statementId);
		setColumnNames(null);
		return true;
	}

	/** The session's natives pointed at one cursor of a statement. */
	private static class CursorSession extends OciSession {
		private final int cursorId;

		CursorSession(OciSession session, int cursorId) {
			super(session.getName(), session.getHandle());
			this.cursorId = cursorId;
		}

		@Override
		protected int fetchMetaData(int statement, ArrayList<Object> list) {
			return OcciWrapper.getMetaDataExt(getHandle(), statement, cursorId, "", "", list);
		}

		@Override
		protected int fetchRows(int statement, Object[][] rows, int maxRows, boolean fetchFlag) throws Exception {
			return OcciWrapper.fetchRowsManaged(getHandle(), statement, cursorId, rows, maxRows, fetchFlag);
		}
	}
}
