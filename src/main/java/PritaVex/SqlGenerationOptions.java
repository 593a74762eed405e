package PritaVex;

/** How a statement is to be written as SQL: with every identifier in quotes or as written. */
public class SqlGenerationOptions {
	private final boolean quoteIdentifiers;

	public SqlGenerationOptions(boolean quoteIdentifiers) {
		this.quoteIdentifiers = quoteIdentifiers;
	}

	public boolean isQuoteIdentifiers() {
		return quoteIdentifiers;
	}
}
