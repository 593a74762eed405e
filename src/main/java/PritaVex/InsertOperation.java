package PritaVex;

/**
 * Batch of the rows of one parameterized INSERT: each row is an iteration of the same prepared
 * statement, sent to Oracle in packets of BatchSize rows.
 */
public class InsertOperation extends BatchExecutor {
	public InsertOperation(SqlStatement owner, ProcedureStatement statement, BoundParameterList binds) {
		super(owner, statement, binds);
	}

	/** Takes the rows of the inserts with the same text. */
	@Override
	protected boolean accept(SqlStatement statement) {
		return statement.getType() == StatementType.INSERT && java.util.Objects.equals(statement.getText(), getOwner().getText());
	}
}
