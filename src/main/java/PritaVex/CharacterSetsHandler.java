package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** INFORMATION_SCHEMA.CHARACTER_SETS: the driver exchanges text as UTF-8. */
class CharacterSetsHandler extends SystemTableHandler {
	CharacterSetsHandler(ColumnDescription[] columns) {
		super(columns);
	}

	@Override
	protected List<Object[]> getRows() {
		List<Object[]> rows = new ArrayList<Object[]>();
		rows.add(new Object[] { "CHARACTER_SET_NAME", "utf8", "DEFAULT_COLLATE_NAME", "utf8_general_ci", "DESCRIPTION", "UTF-8 Unicode",
				"MAXLEN", 3L });
		return rows;
	}
}
