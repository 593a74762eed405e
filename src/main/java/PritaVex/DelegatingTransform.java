/*
 * Wraps a single target expression that is set by attach. Constant checks, text, prepare and the
 * column description are forwarded to that target, while input and output values pass through the
 * subclass hooks transformInput and transformOutput. Most methods dereference target, so attach
 * must run first.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegatingTransform extends AbstractColumnExpression {
  private ColumnExpression target;
  private List<ColumnExpression> targetList;

  protected DelegatingTransform(String columnName, ColumnDescriptor metaData) {
    super(columnName, metaData);
  }

  protected ColumnDescriptor getTarget() {
    return this.target;
  }

  @Override
  public void attach(ColumnExpression parent, ColumnExpression target) throws Exception {
    this.target = target;
    // Clears the cached list so that getChildren rebuilds it for the new target.
    this.targetList = null;
  }

  @Override
  public List<ColumnExpression> getChildren() {
    if (targetList != null) {
      return targetList;
    }

    if (target != null) {
      this.targetList = new ArrayList<ColumnExpression>();
      targetList.add(target);
    }

    return this.targetList;
  }

  @Override
  public boolean isConstant() {
    return target.isConstant();
  }

  @Override
  public String getText() {
    return target.getText();
  }

  @Override
  public void prepare(ConnectionContext context) throws Exception {
    target.prepare(context);
  }

  @Override
  protected Value computeInput(ArgumentList args) throws Exception {
    return transformInput(target.getInput(args));
  }

  @Override
  public Value getOutput(ArgumentList output) throws Exception {
    return transformOutput(target.getOutput(output));
  }

  protected abstract Value transformInput(Value v);

  protected abstract Value transformOutput(Value v);

  @Override
  protected ColumnDescription createColumnDescription(int dataType, int elementSize) {
    // Falls back to the default description when no target has been attached.
    return target != null ? target.getColumnDescription(dataType, elementSize) : createDefaultColumnDescription(dataType);
  }
}
