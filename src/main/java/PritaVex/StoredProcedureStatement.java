package PritaVex;

/** OracleConnection's handle of a request: the prepared ProcedureStatement it runs with, once made. */
public class StoredProcedureStatement implements StatementHandle {
	/** The binding that marks a request as a native call: its text is sent as written. */
	public static final String NATIVE_CALL_KEY = "NativeCall";
	private final OracleMetaConnection session;
	private final ParsedRequest request;
	private ProcedureStatement handle;

	public StoredProcedureStatement(ConnectionProperties properties, OracleMetaConnection session, ParsedRequest request) {
		this.session = session;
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

	/** The parameters of the procedure a call statement calls, as the session describes them; null for other statements. */
	public OutParam[] getParameters() throws Exception {
		SqlStatement stmt = request.getStatement();
		QueryNode call = stmt.getResolveContext();
		if (!(call instanceof CallStatement))
			return null;
		return session.getProcedureParameters(call.getTarget().getCatalog(), call.getTarget().getSchema(), call.getName(), true, false);
	}

	public ProcedureStatement getHandle() {
		return handle;
	}

	public void setHandle(ProcedureStatement handle) {
		this.handle = handle;
	}
}
