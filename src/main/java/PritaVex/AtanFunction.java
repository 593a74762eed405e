/*
 * Implements the SQL ATAN function: a null argument yields null, otherwise the argument is
 * converted to double and its arctangent in radians is passed through toResult.
 */
package PritaVex;

public class AtanFunction extends SqlFunction {
  public AtanFunction() {
    super("ATAN", 8, 1, 1);
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
    this.checkArguments(args);
    return this.isNull(args[0]) ? null : this.toResult(Math.atan(converter.toDouble(args[0], 0.0D)));
  }
}
