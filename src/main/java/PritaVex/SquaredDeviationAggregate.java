/*
 * Builds a running sum of squared deviations for each window cell, using Welford's single-pass
 * update. Each new value moves the stored mean by delta / count, and delta times the deviation
 * from the new mean is added to the cell's value. computeResult returns that sum as it is, and
 * sqrt takes the square root in the same numeric type. For example, after the value 2 (mean 2, sum
 * 0), the value 4 gives count 2, delta 2, mean 3, new deviation 1, and adds 2.
 */
package PritaVex;

import java.math.BigDecimal;

/**
 * 统计值
 */
public class SquaredDeviationAggregate extends WindowFunction {
    public SquaredDeviationAggregate(AggregateSpec aggregateSpec, ColumnMeta column, ConnectionContext connectionContext) {
        super(aggregateSpec, column, connectionContext);
    }

    /**
     * 取指定位置的参数，不存在时返回新的 NumericCell
     */
    @Override
    protected ValueCell resolveArgument(ArgumentList arguments, int index, boolean optional) {
        // A missing argument gets a new, empty cell, so accumulation starts from nothing.
        return arguments.size() <= index ? new NumericCell(): (ValueCell)arguments.get(index);
    }

    /**
     * 聚合逻辑
     */
    @Override
    protected Value evaluateFrame(ValueCell numericCell, Value cellValue) throws Exception {
        NumericCell cell = (NumericCell)numericCell;
        // The count includes the current value; the cell's own count is incremented only after the
        // sum is updated.
        long count = cell.getCount() + 1L;
        Value oldMean = cell.getMean();
        Value delta = Evaluator.subtract(cellValue, oldMean, this.getDataContext());
        // 更新均值
        Value mean = Evaluator.add(oldMean, Evaluator.divide(delta, count), this.getDataContext());
        cell.setMean(mean);
        Value newDelta =Evaluator.subtract(cellValue, mean, this.getDataContext());
        // 新旧均值两个差值的乘积
        Object v1 = delta.getValue();
        Object v2 = newDelta.getValue();
        Value result;
        // When both factors are BigDecimal the product stays exact; otherwise both become doubles.
        if(v1 instanceof BigDecimal && v2 instanceof BigDecimal) {
            result = new ScaledValue(((BigDecimal)v1).multiply((BigDecimal)v2));
        } else {
            double d3 = !(v1 instanceof BigDecimal) ? ((Double)v1).doubleValue() : ((BigDecimal)v1).doubleValue();
            double d4 = !(v2 instanceof BigDecimal) ? ((Double)v2).doubleValue() : ((BigDecimal)v2).doubleValue();
            result = new ScaledValue(Double.valueOf(d3 * d4));
        }

        // 累加到当前值
        Value update = numericCell.isNull()?result: Evaluator.add(numericCell, result, this.getDataContext());
        numericCell.assign(update.getValue());
        numericCell.increment();
        return numericCell;
    }

    @Override
    protected Object computeResult(Value value) {
        return value.getValue();
    }

    protected Object sqrt(Value value) {
        if(value.isNull()) {
            return null;
        } else {
            Object v = value.getValue();
            // A BigDecimal root is computed through double, so its precision is that of a double.
            return v instanceof BigDecimal ? new BigDecimal(Math.sqrt(((BigDecimal)v).doubleValue())): Double.valueOf(Math.sqrt(((Double)v).doubleValue()));
        }
    }
}
