package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** A request prepared on a connection. */
public class StatementBase implements StatementHandle {
	private final ConnectionProperties connection;
	private final ParsedRequest request;

	public StatementBase(ConnectionProperties connection, ParsedRequest request) {
		this.connection = connection;
		this.request = request;
	}

	public ParsedRequest getRequest() {
		return request;
	}

	public boolean isRawSql() {
		return false;
	}

	/** The function calls of the statement, in the order written. */
	public List<FunctionCallExpression> getFunctionCalls() throws Exception {
		List<FunctionCallExpression> calls = new ArrayList<FunctionCallExpression>();
		SqlStatement.walk(request.getStatement().getResolveContext(), node -> {
			if (node instanceof FunctionCallExpression)
				calls.add((FunctionCallExpression) node);
			return node;
		});
		return calls;
	}
}
