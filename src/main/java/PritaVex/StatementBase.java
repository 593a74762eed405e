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
	public List<FunctionCall2> getFunctionCalls() throws Exception {
		List<FunctionCall2> calls = new ArrayList<FunctionCall2>();
		SqlStatement.walk(request.getStatement().getResolveContext(), node -> {
			if (node instanceof FunctionCall2)
				calls.add((FunctionCall2) node);
			return node;
		});
		return calls;
	}
}
