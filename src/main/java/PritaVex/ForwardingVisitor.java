package PritaVex;

/** Runs a statement check on each visited select statement. */
final class ForwardingVisitor extends SelectVisitor {
	private Connection3 context;

	// **********************************************************

	public ForwardingVisitor(SelectVisitor next, Connection3 context) {
		super(next);
		this.context = context;
	}

	// **********************************************************

	@Override protected void visitSelect(SelectStatement node) throws Exception {
		// Run the checker over the statement.
		StatementChecker checker = new StatementChecker(context);
		checker.check(new SqlStatement(node));
	}
}
