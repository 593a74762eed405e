package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** INFORMATION_SCHEMA.COLLATIONS: the collation of the UTF-8 character set. */
class CollationsHandler extends SystemTableHandler {
	CollationsHandler(ColumnDescription[] columns) {
		super(columns);
	}

	@Override
	protected List<Object[]> getRows() {
		List<Object[]> rows = new ArrayList<Object[]>();
		rows.add(new Object[] { "COLLATION_NAME", "utf8_general_ci", "CHARACTER_SET_NAME", "utf8", "ID", 33L, "IS_DEFAULT", "Yes",
				"IS_COMPILED", "Yes", "SORTLEN", 1L });
		return rows;
	}
}
