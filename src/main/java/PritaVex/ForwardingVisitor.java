package PritaVex;

/** Runs a statement check on each visited select statement. */
final class ForwardingVisitor extends SelectVisitor {
	private OpenableConnection context;

	// **********************************************************

	public ForwardingVisitor(SelectVisitor next, OpenableConnection context) {
		super(next);
		this.context = context;
	}

	// **********************************************************

	@Override protected void visitSelect(SelectStatement node) throws Exception {
		// Run the checker over the statement.
		StatementChecker checker = new StatementChecker(context);
		// A new checker is built for each visited statement, all sharing one connection context.
		checker.check(new SqlStatement(node));
	}
}
