package PritaVex;

/**
 * Batch of the rows of one parameterized UPDATE: each row is an iteration of the same prepared
 * statement, sent to Oracle in packets of BatchSize rows.
 */
public class UpdateOperation extends BatchExecutor {
	public UpdateOperation(SqlStatement owner, ProcedureStatement statement, BoundParameterList binds) {
		super(owner, statement, binds);
	}

	/** Takes the rows of the updates with the same text. */
	@Override
	protected boolean accept(SqlStatement statement) {
		return statement.getType() == StatementType.UPDATE && java.util.Objects.equals(statement.getText(), getOwner().getText());
	}
}
