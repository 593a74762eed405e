package PritaVex;

/** How a dialect writes names and parameters: the quoting pattern ("%s" stands for the name), the parameter marker ({0} for its name) and the column flags. */
public class IdentifierFormat {
	private final String quoteFormat;
	private final String parameterMarker;
	private final boolean key, nullable, unique, hidden, generated;

	public IdentifierFormat(String quoteFormat, String parameterMarker, boolean key, boolean nullable, boolean unique, boolean hidden, boolean generated) {
		this.quoteFormat = quoteFormat;
		this.parameterMarker = parameterMarker;
		this.key = key;
		this.nullable = nullable;
		this.unique = unique;
		this.hidden = hidden;
		this.generated = generated;
	}

	public String getQuoteFormat() {
		return quoteFormat;
	}

	public String getParameterMarker() {
		return parameterMarker;
	}

	public boolean isKey() {
		return key;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isUnique() {
		return unique;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isGenerated() {
		return generated;
	}
}
