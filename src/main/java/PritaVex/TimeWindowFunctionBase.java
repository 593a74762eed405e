package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** A function computed over time windows: its call defines the window (TumblingWindow, HoppingWindow). */
public abstract class TimeWindowFunctionBase {
	private final FunctionCallExpression call;
	private final Operand operand;
	private List<WindowExpression> windows;

	protected TimeWindowFunctionBase(FunctionCallExpression call, String name, Operand operand) {
		this.call = call;
		this.operand = operand;
	}

	/** The windows of the call; making them checks the clause the call stands in. */
	protected List<WindowExpression> getWindowExpressions() throws Exception {
		if (windows == null) {
			List<WindowExpression> list = new ArrayList<WindowExpression>();
			list.add(AbstractWindowFunction.createWindow(call, operand));
			windows = list;
		}
		return windows;
	}

	/** Prepares the function for the rows of a query; the description of its result, or null. */
	protected abstract ColumnDescription prepare(ConnectionContext ctx) throws Exception;

	/** The value for one row. */
	protected abstract Value compute(ArgumentList args, ColumnDescription column) throws Exception;

	/** The value for the rows of a group. */
	protected abstract Value computeAggregate(ArgumentList args, ColumnDescription column) throws Exception;
}
