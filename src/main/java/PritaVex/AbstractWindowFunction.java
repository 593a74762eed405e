/*
 * Builds time-window functions and evaluates them. `createWindow` rejects window functions whose
 * outermost clause is not SELECT, then picks a tumbling or hopping window expression by name.
 * `prepare`, `compute` and `computeAggregate` each loop over `getWindowExpressions()`. The two
 * compute methods collect the results in that order and pass the list to the abstract hooks that
 * subclasses implement.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWindowFunction extends TimeWindowFunctionBase {

	private FunctionCallExpression windowDef;
	
	/**
	 * A null function skips the clause check. Names are matched ignoring case, so "tumblingwindow"
	 * yields a `TumblingWindowExpression`, and any name other than the two window names throws.
	 */
	public static WindowExpression createWindow(FunctionCallExpression windowDef, Operand function) throws Exception {
		if (function != null && function.isInClause()) { 
			// walk up to the outermost enclosing clause.
			Operand clause = function;
			// The function may be nested deep inside expressions, so only the root operand shows
			// which clause it belongs to.
			while (clause.getParent() != null) {
				clause = clause.getParent();
			}
			if (!clause.isSelectClause()) {
				// Any non-SELECT root that is not HAVING is reported as a WHERE clause.
				throw QueryExceptionFactory.wrap(new ErrorInfo(ErrorCode.SQL, 
						"Window function is not allowed in " + (clause.isHavingClause() ? "HAVING clause" : "WHERE clause")));
			}
		}
		
		if (StringUtils.equalsIgnoreCase(windowDef.getName(), "TumblingWindow")) {
			return new TumblingWindowExpression(windowDef, function);
		} else if (StringUtils.equalsIgnoreCase(windowDef.getName(), "HoppingWindow")) {
			return new HoppingWindowExpression(windowDef, function);
		}
		
		throw QueryExceptionFactory.wrap(new ErrorInfo(0x60004, "Unsupported windowing function " + windowDef.getName()));
	}
	
	protected abstract Value evaluateWithValue(List<Value> values, Object context) throws Exception;
	
	protected abstract Value evaluateAggregate(List<Value> values) throws Exception;
	
	public FunctionCallExpression getWindowDef() {
		return windowDef;
	}
	
	protected AbstractWindowFunction(FunctionCallExpression windowDef, String name, Operand function) {
		super(windowDef, name, function);
		this.windowDef = windowDef; 
	}

	@Override
	protected ColumnDescription prepare(ConnectionContext ctx)
			throws Exception {
		for (WindowExpression expr : getWindowExpressions()) {
			expr.prepare(ctx);
		}
		
		// Prepares each window expression for its side effects and supplies no column description
		// of its own.
		return null;
	}
	
	@Override
	protected Value compute(ArgumentList args, ColumnDescription column) throws Exception {
		List<Value> values = new ArrayList<Value>();
		for (WindowExpression expr : getWindowExpressions()) {
			// Keeps the values in the same order as `getWindowExpressions()`, so subclasses can
			// index the list by position.
			values.add(expr.evaluate(args));
		}
		return evaluateWithValue(values, null);
	}
	
	@Override
	protected Value computeAggregate(ArgumentList args, ColumnDescription column) throws Exception {
		List<Value> values = new ArrayList<Value>();
		for (WindowExpression expr : getWindowExpressions()) {
			values.add(expr.evaluateAggregate(args));
		}
		return evaluateAggregate(values);
	}
}
