package PritaVex;

import java.util.List;

public class FunctionCall extends AbstractExpression {
  private final String functionName;
  protected final FunctionCallExpression column;
  private final List<AbstractExpression> argList;
  protected final Object[] argValues;
  private FunctionDef function;
  private TypeSizes resultInfo;
  private EvaluationContext evalContext;

  public FunctionCall(FunctionCallExpression sci, String namePath, List<AbstractExpression> args) {
    column = sci;
    functionName = namePath;
    argList = args;
    function = null;
    argValues = new Object[argList == null ? 0 : argList.size()];
    evalContext = null;
  }

  @Override
  public Object evaluate(RowContext rh, Cursor scr) throws Exception {
    FunctionDef fd = resolveFunction(rh);
    if (fd.isNullSafe()) {
      ColumnMeta sci;
      if ((sci = rh.findColumn((ColumnReference) column)) == null) throw ErrorFactory.create(ErrorCode.SQL, "Unable to find the '{0}' column in the ResultSet.", new Object[] { column.getName() });
      return scr.getValue(sci.getIndex());
    }
    int[] expectedTypes = null;
    if (fd instanceof SqlFunction) expectedTypes = ((SqlFunction) fd).getArgumentTypes();
    for (int i = 0; i < argValues.length; i++) {
      AbstractExpression e = argList.get(i);
      Object obj = e == null ? null : e.evaluate(rh, scr);
      if (expectedTypes != null && i < expectedTypes.length && rh.isDateStringConversionEnabled() && e instanceof LiteralExpression && e.getResultInfo(rh).type == 12 && expectedTypes[i] == 93 && obj instanceof String) {
        obj = rh.getConverter().toDateTime(obj, (DateTimeValue) null);
      }
      argValues[i] = obj;
    }
    EvaluationContext ec = createEvalContext(rh);
    ec.setResultInfo(getResultInfo(rh));
    try { return fd.evaluate(ec, argValues); }
    finally { ec.setResultInfo((TypeSizes) null); }
  }

  @Override
  public TypeSizes getResultInfo(RowContext rh) throws Exception {
    if (resultInfo == null) {
      ConnectionProperties sph = rh.getConnectionProperties();
      FunctionDef fd = resolveFunction(rh);
      int type = fd.getDataType(argValues);
      if (-99 == type) {
        if (fd.isNullSafe()) {
          ColumnMeta sci;
          if ((sci = rh.findColumn((ColumnReference) column)) != null) resultInfo = new TypeSizes(sci.getType(), sci.getPrecision(), sci.getScale(), sci.getDisplaySize());
        }
        if (resultInfo == null && fd.inheritsArgumentType() && argList != null) {
          for (int i = 0; i < argList.size(); i++) {
            TypeSizes ti;
            if (-99 != (ti = argList.get(i).getResultInfo(rh)).type) { resultInfo = ti; break; }
          }
        }
      }
      if (resultInfo == null) {
        int[] ti = TypeInfo.defaultSizes(sph, type, null, null, null, false);
        resultInfo = new TypeSizes(type, ti[0], ti[1], ti[2]);
      }
    }
    return resultInfo;
  }

  @Override
  public FunctionDef resolveFunction(RowContext rh) throws Exception {
    if (function == null && (function = rh.findFunction(column)) == null) {
      throw ErrorFactory.create(ErrorCode.SQL, "The function '{0}' is not supported.", new Object[] { functionName });
    }
    return function;
  }

  @Override
  public boolean isConstant() throws Exception {
    if (function != null && !function.isDeterministic()) return false;
    boolean c = true;
    if (argList != null) for (AbstractExpression rie : argList) {
      if (rie == null || !rie.isConstant()) { c = false; break; }
    }
    return c;
  }

  protected int getArgCount() { return argList == null ? 0 : argList.size(); }
  protected AbstractExpression getArgument(int index) { return argList.get(index); }

  protected EvaluationContext createEvalContext(RowContext rh) {
    if (evalContext == null) {
      evalContext = new DefaultEvaluationContext((OciConnectionContext) rh.getConnectionProperties());
    }
    return evalContext;
  }
}
