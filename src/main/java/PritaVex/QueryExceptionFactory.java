package PritaVex;

/** Makes the driver's errors from an ErrorInfo. */
public class QueryExceptionFactory {
	private static final String[] CONNECTION_LOST = { "ORA-03113", "ORA-03114", "ORA-02396", "ORA-02399" };

	public static QueryException create(ErrorInfo info) { return new QueryException(info, null); }
	public static QueryException createWithCause(ErrorInfo info, Exception cause) { return new QueryException(info, cause); }
	public static QueryException createUnsupported(ErrorInfo info) {
		return create(new ErrorInfo.Builder().setErrorCode(info.getCode()).setMessage(info.getMessage())
				.addParameter("exception.server_sqlstate", "0A000").build());
	}
	public static QueryException toException(ErrorInfo info) { return create(info); }
	public static QueryException wrap(ErrorInfo info) { return create(info); }
	/** A new error with info whose cause is e, so e's SQLSTATE and vendor code are kept. */
	public static QueryException wrap(Exception e, ErrorInfo info) { return new QueryException(info, e); }

	/** e as an error, when it (or one of its causes) reports that the connection to the server was lost; else null. */
	public static FormatException asConnectionLost(Exception e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			String m = t.getMessage();
			if (m != null)
				for (String code : CONNECTION_LOST)
					if (m.contains(code))
						return e instanceof FormatException ? (FormatException) e : new QueryException(new ErrorInfo(ErrorCode.DATA_SOURCE, m), e);
		}
		return null;
	}
}
