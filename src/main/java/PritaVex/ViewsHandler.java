package PritaVex;

/** INFORMATION_SCHEMA.VIEWS: the views of ALL_VIEWS with their text. */
class ViewsHandler extends SystemTableHandler {
	ViewsHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_VIEWS V", "TABLE_CATALOG={catalog}", "TABLE_SCHEMA=V.OWNER", "TABLE_NAME=V.VIEW_NAME",
				"VIEW_DEFINITION=V.TEXT_VC", "CHECK_OPTION='NONE'");
	}
}
