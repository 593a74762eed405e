package PritaVex;

/** The evaluation context of a connection. */
public class DefaultEvaluationContext implements EvaluationContext {
	private final OciConnectionContext connection;
	private TypeSizes resultInfo;

	public DefaultEvaluationContext(OciConnectionContext connection) {
		this.connection = connection;
	}

	@Override
	public TypeSizes getResultInfo() {
		return resultInfo;
	}

	@Override
	public void setResultInfo(TypeSizes info) {
		resultInfo = info;
	}

	@Override
	public OciConnectionContext getConnection() {
		return connection;
	}
}
