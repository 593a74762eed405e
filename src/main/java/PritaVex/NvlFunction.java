/*
 * Two-argument function registered as "ISNULL". It returns the second argument when the first is
 * null or has empty text, and otherwise the first. The result is converted to the context's result
 * type when one is set.
 */
package PritaVex;

public class NvlFunction extends SqlFunction {
  private boolean nullSafe;

  public NvlFunction() { this(false); }

  /**
   * nullSafe makes FunctionCall read the value from a result column.
   */
  public NvlFunction(boolean nullSafe) {
    super("ISNULL",  -99, 2, 2);
    this.nullSafe=nullSafe;
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
    checkArguments(args);
    Object value= args[0]==null || converter.toText(args[0],(String) null).length()<=0 ? args[1] : args[0];
    TypeSizes rti=context.getResultInfo();
    if (rti!=null) return converter.convert(value,rti.type,rti.scale,null);
    else return value;
  }

  @Override
  public boolean isNullSafe() { return nullSafe; }
}
