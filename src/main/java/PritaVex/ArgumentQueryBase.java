package PritaVex;

/**
 * Base class for procedure and function argument queries.
 */
public abstract class ArgumentQueryBase {

	private BoundParameterList bindValues = new BoundParameterList();

	private OracleMetaConnection settings;

	/**
	 * Any casing of the literal text "null" yields the default; other text goes to
	 * StringUtils.parseInt with the same default.
	 */
	protected static int parseIntOrDefault(String text, int defaultValue) throws Exception {
		return text.equalsIgnoreCase("null") ? defaultValue : StringUtils.parseInt(text, defaultValue); //$NON-NLS-1$
	}

	/**
	 * Appends each browsable schema as a quoted literal, comma separated. An empty list yields "
	 * IN ()", so callers add this only when the list is non-empty.
	 */
	protected static StringBuilder appendInList(StringBuilder sql, OracleMetaConnection connection) {
		sql.append(" IN ("); //$NON-NLS-1$
		boolean comma = false;
		for (String schema : connection.getBrowsableSchemas()) {
			if (comma) {
				sql.append(',');
			}
			// quotes inside the name are doubled to keep the literal intact
			sql.append('\'').append(String.valueOf(schema).replace("'", "''")).append('\'');
			comma = true;
		}
		sql.append(')');
		return sql;
	}

	/**
	 * The connection supplies the result tracker, the session settings and the numeric options
	 * read by the getters below.
	 */
	public ArgumentQueryBase(OracleMetaConnection settings) {
		super();
		this.settings = settings;
	}

	/**
	 * Looked up on every call by query type, so it reflects whatever the tracker holds after
	 * execute or finish.
	 */
	private ProcedureStatement currentResult() {
		return settings.getResultTracker().getResult(getQueryType());
	}

	protected abstract int getQueryType();

	protected ConnectionProperties getConnection() {
		return settings.getSettings();
	}

	/**
	 * Bind a string parameter to the query.
	 * 
	 * @param value
	 *            the value
	 * @param escape
	 *            whether to add an escape clause after the parameter
	 * @return the bind name, followed by the escape clause if requested
	 */
	protected String bindString(String value, boolean escape) {
		// add string bind:
		String bindname = String.valueOf(bindValues.size() + 1);
		// Bind names are positional ("1", "2", ...) in call order, so calls must follow the order
		// the placeholders appear in the SQL.
		bindValues.add(new BoundParameter(bindname, value));

		// add filter:
		String filter = bindname;
		if (escape) {
			// Declares backslash as the LIKE escape character, so patterns can match literal % or
			// _.
			filter += " ESCAPE '\\'"; //$NON-NLS-1$
		}

		return filter;
	}

	protected void execute(String sql) throws Exception {
		settings.getResultTracker().prepare(sql, getQueryType());
	}

	protected void runQuery() throws Exception {
		// Sends every value bound so far, so all bindString calls must come before this.
		currentResult().sendDescribed(bindValues, null);
	}

	protected boolean hasNext() throws Exception {
		return currentResult().next();
	}

	protected Object getValue(int index, int type) throws Exception {
		return ((ChainedQuery) currentResult()).getValue(index, type);
	}

	/**
	 * Releases the tracked result for this query type; later calls that look up the result go
	 * through the tracker again.
	 */
	public void finish() {
		settings.getResultTracker().release(getQueryType());
	}

	protected boolean isFlagSet() {
		return settings.isDowncastNumbers();
	}

	protected int getMaxRows() {
		return settings.getDecimalPrecision();
	}

	protected int getTimeout() {
		return settings.getDecimalScale();
	}
}
