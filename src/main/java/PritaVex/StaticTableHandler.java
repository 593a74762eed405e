package PritaVex;

/** A system table that has no rows here (triggers, privileges, ...). */
class StaticTableHandler extends SystemTableHandler {
	StaticTableHandler(ColumnDescription[] columns) {
		super(columns);
	}
}
