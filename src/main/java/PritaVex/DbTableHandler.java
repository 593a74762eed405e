package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** mysql.db: the session's database, for its user. */
class DbTableHandler extends SystemTableHandler {
	private final SessionInfo session;

	DbTableHandler(SessionInfo session, ColumnDescription[] columns) {
		super(columns);
		this.session = session;
	}

	@Override
	protected List<Object[]> getRows() {
		List<Object[]> rows = new ArrayList<Object[]>();
		rows.add(new Object[] { "Host", "%", "Db", session.getDatabase(), "User", session.getUser() });
		return rows;
	}
}
