package PritaVex;

import java.util.List;

/** Builds conditions from others. */
class ExpressionUtils {
	/** The conditions (nulls left out) joined with the operator, left to right; null for none. */
	static Expression combine(List<Expression> conditions, BooleanOperator operator) {
		Expression result = null;
		for (Expression condition : conditions)
			if (condition != null)
				result = result == null ? condition : new BinaryExpression(result, operator.getOperator(), condition);
		return result;
	}
}
