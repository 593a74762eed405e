package PritaVex;

/** A statement the provider runs: the request it was made for. */
public interface StatementHandle {
	ParsedRequest getRequest();

	/** True when the statement's text is sent as written, without translation. */
	boolean isRawSql();
}
