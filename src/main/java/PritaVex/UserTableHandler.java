package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** mysql.user: the session's user. */
class UserTableHandler extends SystemTableHandler {
	private final SessionInfo session;

	UserTableHandler(SessionInfo session, ColumnDescription[] columns) {
		super(columns);
		this.session = session;
	}

	@Override
	protected List<Object[]> getRows() {
		List<Object[]> rows = new ArrayList<Object[]>();
		rows.add(new Object[] { "Host", "%", "User", session.getUser() });
		return rows;
	}
}
