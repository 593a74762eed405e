package PritaVex;

class RowNumberFunction extends AnalyticFunction {
  private int rowCounter;

  public RowNumberFunction(FunctionCallExpression sci, Expression argument, Operand column, RowContext rh) { super(sci, argument, "_ROW_NUMBER_", column, rh); }

  @Override
  protected Value createEvaluator(ArgumentList al, ColumnDescription bn) throws Exception { return new ScaledValue(null, bn.getSqlType(), false); }

  @Override
  protected Value evaluateRow(ArgumentList al, ColumnDescription bn) throws Exception {
    al.get(getTargetIndex()).setValue(++rowCounter);
    return ValueConstants.EMPTY;
  }
}
