package PritaVex;

/** Writes Oracle SQL: OracleSqlVisitor with Oracle's quotes and :name parameters. */
public class OracleTranslationContext extends ExpressionTranslator {
	public OracleTranslationContext(boolean quoteIdentifiers) {
		super(new SqlContext(new IdentifierFormat("\"%s\"", ":{0}", true, false, true, false, false), quoteIdentifiers));
	}

	@Override
	protected SqlVisitor createVisitor() {
		return new OracleSqlVisitor(context);
	}
}
