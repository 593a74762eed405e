package PritaVex;

/**
 * Batch of the rows of one parameterized DELETE: each row is an iteration of the same prepared
 * statement, sent to Oracle in packets of BatchSize rows.
 */
public class DeleteOperation extends BatchExecutor {
	public DeleteOperation(SqlStatement owner, ProcedureStatement statement, BoundParameterList binds) {
		super(owner, statement, binds);
	}

	/** Takes the rows of the deletes with the same text. */
	@Override
	protected boolean accept(SqlStatement statement) {
		return statement.getType() == StatementType.DELETE && java.util.Objects.equals(statement.getText(), getOwner().getText());
	}
}
