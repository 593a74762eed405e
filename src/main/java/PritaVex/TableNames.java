package PritaVex;

/** Names of tables the engine treats specially. */
public class TableNames {
	/** True for DUAL, the one-row table a query without a table reads. */
	public static boolean isDummyTable(String name) {
		return name != null && StringUtils.unquoteName(name.trim()).equalsIgnoreCase("DUAL");
	}
}
