/*
 * Declares SUM. evaluate returns its first argument as given, or null when there are no arguments.
 */
package PritaVex;

public class SumFunction extends AggregateFunction {
  public SumFunction(boolean distinct) {
    super("SUM", -99, distinct);
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
    return args != null && args.length > 0 ? args[0] : null;
  }
}
