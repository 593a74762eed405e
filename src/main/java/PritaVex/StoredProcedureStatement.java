package PritaVex;

/** OracleConnection's handle of a request: the prepared ProcedureStatement it runs with, once made. */
public class StoredProcedureStatement implements StatementHandle {
	/** The binding that marks a request as a native call: its text is sent as written. */
	public static final String NATIVE_CALL_KEY = "NativeCall";
	private final ParsedRequest request;
	private ProcedureStatement handle;

	public StoredProcedureStatement(ConnectionProperties properties, OracleMetaConnection session, ParsedRequest request) {
		this.request = request;
	}

	@Override
	public ParsedRequest getRequest() {
		return request;
	}

	@Override
	public boolean isRawSql() {
		return request.getBindings().containsKey(NATIVE_CALL_KEY);
	}

	/**
	 * The parameters described for the request: none for a statement that calls no procedure, and null for a call,
	 * whose parameters the connection describes when it prepares it.
	 */
	public ProcedureParameter[] getParameters() {
		return request.getStatement().getResolveContext() instanceof CallStatement ? null : new ProcedureParameter[0];
	}

	public ProcedureStatement getHandle() {
		return handle;
	}

	public void setHandle(ProcedureStatement handle) {
		this.handle = handle;
	}
}
