package PritaVex;

/** What preparing a statement gives: the output columns of a call (null when it has none). */
public interface CommandResult {
	ColumnMeta[] getColumns();
}
