package PritaVex;

/** What a function sees while it is evaluated: the connection and the type its result is to have. */
public interface EvaluationContext {
	/** The type and sizes of the result of the call being evaluated, or null. */
	TypeSizes getResultInfo();

	void setResultInfo(TypeSizes info);

	OciConnectionContext getConnection();
}
