package PritaVex;

/** What SQL text is written for: the dialect's identifier format, and whether every identifier is quoted. */
public class SqlContext {
	/** Generic SQL: names as written, parameters as @name. */
	public static final SqlContext DEFAULT = new SqlContext(new IdentifierFormat("\"%s\"", "@{0}", false, false, false, false, false), false);
	private final IdentifierFormat format;
	private final boolean quoteIdentifiers;

	public SqlContext(IdentifierFormat format, boolean quoteIdentifiers) {
		this.format = format;
		this.quoteIdentifiers = quoteIdentifiers;
	}

	public IdentifierFormat getFormat() {
		return format;
	}

	public boolean isQuoteIdentifiers() {
		return quoteIdentifiers;
	}
}
