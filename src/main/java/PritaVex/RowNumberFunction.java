/*
 * Analytic function that numbers rows. Each evaluateRow call increments a counter from 0 and
 * stores it in the target argument, so the first row gets 1, and the call returns the empty value.
 */
package PritaVex;

class RowNumberFunction extends AnalyticFunction {
  private int rowCounter;

  public RowNumberFunction(FunctionCallExpression call, Expression argument, Operand operand, RowContext context) { super(call, argument, "_ROW_NUMBER_", operand, context); }

  @Override
  protected Value createEvaluator(ArgumentList args, ColumnDescription column) throws Exception { return new ScaledValue(null, column.getSqlType(), false); }

  @Override
  protected Value evaluateRow(ArgumentList args, ColumnDescription column) throws Exception {
    args.get(getTargetIndex()).setValue(++rowCounter);
    return ValueConstants.EMPTY;
  }
}
