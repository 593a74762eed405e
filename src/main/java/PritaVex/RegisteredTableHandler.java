package PritaVex;

/** The handler of a system table that the engine registers by name, beside the built-in ones. */
abstract class RegisteredTableHandler extends SystemTableHandler {
	protected RegisteredTableHandler(ColumnDescription[] columns) {
		super(columns);
	}
}
