package PritaVex;

/**
 * A ranking function over the ordered rows of a partition (OVER with ORDER BY, without a frame). prepare checks the
 * OVER clause and finds the result column; createEvaluator gives the value the column starts a partition with, and
 * evaluateRow computes the next row's value into it.
 */
public abstract class AnalyticFunction {
	private final FunctionCallExpression call;
	private final Expression over;
	private final String name;
	private final RowContext context;
	private int targetIndex = -1;

	protected AnalyticFunction(FunctionCallExpression call, Expression over, String name, Operand operand, RowContext context) {
		this.call = call;
		this.over = over;
		this.name = name;
		this.context = context;
	}

	public ColumnDescription prepare(ConnectionContext ctx) throws Exception {
		WindowSpec window = over instanceof WindowSpec ? (WindowSpec) over : null;
		if (window == null || window.getOrderBy() == null || window.getOrderBy().isEmpty())
			WindowFunction.throwOrderByRequired(call.getName());
		if (window.getFrame() != null)
			WindowFunction.throwFrameNotAllowed(call.getName());
		ColumnMeta column = context.findColumn(call);
		if (column == null)
			throw ErrorFactory.create(ErrorCode.SQL, "Unable to find the '{0}' column in the ResultSet.", name);
		targetIndex = column.getIndex();
		return ColumnDescription.describe(targetIndex, null, null, column.getName(), column.getLabel(), column);
	}

	/** The position of the result column in the row. */
	protected int getTargetIndex() {
		return targetIndex;
	}

	protected abstract Value createEvaluator(ArgumentList args, ColumnDescription column) throws Exception;

	protected abstract Value evaluateRow(ArgumentList args, ColumnDescription column) throws Exception;
}
