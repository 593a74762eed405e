package PritaVex;

public class AtanFunction extends SqlFunction {
  public AtanFunction() {
    super("ATAN", 8, 1, 1);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] args) throws Exception {
    this.checkArgs(args);
    return this.isNull(args[0]) ? null : this.toNumber(Math.atan(numbers.toDouble(args[0], 0.0D)));
  }
}
