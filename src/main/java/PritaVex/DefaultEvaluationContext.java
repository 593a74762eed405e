package PritaVex;

/** The evaluation context of a connection. */
public class DefaultEvaluationContext implements EvaluationContext {
	private final ConnectionContext2 connection;
	private TypeSizes resultInfo;

	public DefaultEvaluationContext(ConnectionContext2 connection) {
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
	public ConnectionContext2 getConnection() {
		return connection;
	}
}
