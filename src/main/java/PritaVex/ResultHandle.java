package PritaVex;

/** OracleConnection's CommandResult: the statement prepared and the output columns of its call. */
public class ResultHandle implements CommandResult {
	private final StoredProcedureStatement statement;
	private final OracleConnection connection;
	private final ResultColumn[] columns;

	public ResultHandle(StoredProcedureStatement statement, OracleConnection connection, ResultColumn[] columns) {
		this.statement = statement;
		this.connection = connection;
		this.columns = columns;
	}

	@Override
	public ColumnMeta[] getColumns() {
		return columns;
	}
}
