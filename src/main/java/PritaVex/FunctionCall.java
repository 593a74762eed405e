/*
 * Expression node for a function call. It resolves its FunctionDef from the context on first use
 * and caches it. Null-safe functions are not computed here; their value is read from the result
 * column matching the call. Other functions get freshly evaluated arguments in a reused array and
 * run with a shared evaluation context that carries the cached result type.
 */
package PritaVex;

import java.util.List;

public class FunctionCall extends AbstractExpression {
  private final String functionName;
  protected final FunctionCallExpression call;
  private final List<AbstractExpression> argList;
  /**
   * Sized once from the argument list; each evaluate overwrites it in place.
   */
  protected final Object[] argValues;
  private FunctionDef function;
  private TypeSizes resultInfo;
  private EvaluationContext evalContext;

  public FunctionCall(FunctionCallExpression call, String namePath, List<AbstractExpression> args) {
    this.call = call;
    functionName = namePath;
    argList = args;
    function = null;
    argValues = new Object[argList == null ? 0 : argList.size()];
    evalContext = null;
  }

  @Override
  public Object evaluate(RowContext context, Cursor row) throws Exception {
    FunctionDef fd = resolveFunction(context);
    if (fd.isNullSafe()) {
      ColumnMeta resultColumn;
      // A missing result column raises an SQL error naming the call.
      if ((resultColumn = context.findColumn(call)) == null) throw ErrorFactory.create(ErrorCode.SQL, "Unable to find the '{0}' column in the ResultSet.", new Object[] { call.getName() });
      return row.getValue(resultColumn.getIndex());
    }
    int[] expectedTypes = null;
    if (fd instanceof SqlFunction) expectedTypes = ((SqlFunction) fd).getArgumentTypes();
    for (int i = 0; i < argValues.length; i++) {
      AbstractExpression e = argList.get(i);
      Object obj = e == null ? null : e.evaluate(context, row);
      // A string literal is converted to a date-time only when all of these hold: conversion is
      // enabled, the literal's result type is 12, the SqlFunction expects 93 at that position, and
      // the value is a String.
      if (expectedTypes != null && i < expectedTypes.length && context.isDateStringConversionEnabled() && e instanceof LiteralExpression && e.getResultInfo(context).type == 12 && expectedTypes[i] == 93 && obj instanceof String) {
        obj = context.getConverter().toDateTime(obj, (DateTimeValue) null);
      }
      argValues[i] = obj;
    }
    EvaluationContext ec = createEvalContext(context);
    // Result info is set before the call and cleared in finally, so the shared context does not
    // carry it into later evaluations.
    ec.setResultInfo(getResultInfo(context));
    try { return fd.evaluate(ec, argValues); }
    finally { ec.setResultInfo((TypeSizes) null); }
  }

  @Override
  public TypeSizes getResultInfo(RowContext context) throws Exception {
    // Computed once and cached. If the function reports -99, the matching result column is tried
    // for null-safe functions, then the first argument whose type is not -99 when the function
    // inherits argument types; otherwise default sizes for the reported type are used.
    if (resultInfo == null) {
      ConnectionProperties sph = context.getConnectionProperties();
      FunctionDef fd = resolveFunction(context);
      int type = fd.getDataType(argValues);
      if (-99 == type) {
        if (fd.isNullSafe()) {
          ColumnMeta resultColumn;
          if ((resultColumn = context.findColumn(call)) != null) resultInfo = new TypeSizes(resultColumn.getType(), resultColumn.getPrecision(), resultColumn.getScale(), resultColumn.getDisplaySize());
        }
        if (resultInfo == null && fd.inheritsArgumentType() && argList != null) {
          for (int i = 0; i < argList.size(); i++) {
            TypeSizes ti;
            if (-99 != (ti = argList.get(i).getResultInfo(context)).type) { resultInfo = ti; break; }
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
  public FunctionDef resolveFunction(RowContext context) throws Exception {
    // The function is cached after the first lookup; an unknown call raises an error naming
    // functionName.
    if (function == null && (function = context.findFunction(call)) == null) {
      throw ErrorFactory.create(ErrorCode.SQL, "The function '{0}' is not supported.", new Object[] { functionName });
    }
    return function;
  }

  @Override
  public boolean isConstant() throws Exception {
    // Non-determinism is known only after resolution; before that only the arguments decide, and a
    // null argument makes the call non-constant.
    if (function != null && !function.isDeterministic()) return false;
    boolean c = true;
    if (argList != null) for (AbstractExpression arg : argList) {
      if (arg == null || !arg.isConstant()) { c = false; break; }
    }
    return c;
  }

  protected int getArgCount() { return argList == null ? 0 : argList.size(); }
  protected AbstractExpression getArgument(int index) { return argList.get(index); }

  /**
   * Created once per call node from the connection properties, which must be an
   * OciConnectionContext.
   */
  protected EvaluationContext createEvalContext(RowContext context) {
    if (evalContext == null) {
      evalContext = new DefaultEvaluationContext((OciConnectionContext) context.getConnectionProperties());
    }
    return evalContext;
  }
}
