/*
 * Window function that folds each non-null value into a StringAggCell using the aggregate's
 * options and data context. Null values return the cell unchanged.
 */
package PritaVex;

public class StringAggregate extends WindowFunction {
  public StringAggregate(AggregateSpec aggregate, ColumnMeta column, ConnectionContext context) {
    super(aggregate, column, context);
  }

  @Override
  protected ValueCell resolveArgument(ArgumentList arguments, int index, boolean optional) {
    // A missing argument at the requested index is replaced by a fresh StringAggCell.
    return arguments.size() <= index ? new StringAggCell() : (ValueCell)arguments.get(index);
  }

  @Override
  protected Value evaluateFrame(ValueCell expression, Value value) throws Exception {
    if (value.isNull()) {
      return expression;
    } else {
      ((StringAggCell)expression).accumulate(value, this.getAggregate().getOptions(), this.getDataContext());
      return expression;
    }
  }

  @Override
  public int windowSize() {
    return 12;
  }
}
