package PritaVex;

/** A stored procedure or function call run on the server: its output parameters and return value. */
public interface CallableQuery {

	/** The OUT, IN OUT and return-value parameters of the call. */
	ProcedureParameter[] getBoundParams();

	/** The value of the named output parameter as javaType, or null when the call has none by that name. */
	Object getOutputValue(String name, int javaType) throws Exception;

	Object getReturnValue(int javaType) throws Exception;
}
