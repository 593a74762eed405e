package PritaVex;

/** An error with an ErrorInfo: its code, and the SQLSTATE and vendor code a data source reported. */
public class QueryException extends FormatException {
	private final ErrorInfo info;

	public QueryException() {
		this(new ErrorInfo(ErrorCode.CORE, null), null);
	}

	public QueryException(ErrorInfo info, Throwable cause) {
		super(null, info.getMessage());
		this.info = info;
		if (cause != null)
			initCause(cause);
	}

	public ErrorInfo getInfo() { return info; }
	public int getCode() { return info.getCode(); }

	/** The detail named, from this error or else from the first error in its causes that has it. */
	public String getParameter(String name) {
		for (Throwable t = this; t != null; t = t.getCause())
			if (t instanceof QueryException && ((QueryException) t).info.getParameter(name) != null)
				return ((QueryException) t).info.getParameter(name);
		return null;
	}

	public String getSqlState() { return getParameter("exception.server_sqlstate"); }
	public String getVendorCode() { return getParameter("exception.vendor_code"); }
}
