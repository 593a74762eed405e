/*
 * Expression node that holds an optional value together with a name, a quoted flag and a suffix.
 * Three shared singletons stand for null, zero and one. clone and withName return these singletons
 * unchanged, so calling setValue on one changes it for every holder. Copies built by clone and
 * withName get a clone of the value from copyFrom, while name, quoted and suffix come through the
 * constructor.
 */
package PritaVex;

/**
 * <p>
 * A value expression
 * <p>
 */
public final class ValueNode extends Expression {
  /**
   * value is the only mutable field, and only setValue and copyFrom replace it.
   */
  private ValueExpression value;
  private final String name;
  private final boolean quoted;
  private final String suffix;
  private final static ValueNode DEFAULT_VALUE = new ValueNode(ValueExpression.nullColumn());
  private final static ValueNode ZERO_VALUE = new ValueNode(ValueExpression.zeroColumn());
  private final static ValueNode ONE_VALUE = new ValueNode(ValueExpression.oneColumn());

  public ValueNode(ValueType type, String literal) {
    this(null, new ValueExpression(type, literal));
  }

  /**
   * A node built from a name alone has no value: hasValue is false until setValue is called.
   */
  public ValueNode(String name) {
    this(name, null);
  }

  public ValueNode(ValueExpression value) {
    this(null, value);
  }

  public ValueNode(String name, ValueExpression value) {
    this(name, false, value);
  }

  public ValueNode(String name, boolean quoted, ValueExpression value) {
    this(name, quoted, value, null);
  }

  public ValueNode(String name, boolean quoted, ValueExpression value, String suffix) {
    this.value = value;
    this.name = name;
    this.quoted = quoted;
    this.suffix = suffix;
  }

  public boolean isQuoted() {
    return this.quoted;
  }

  /**
   * Never returns null: a node without a value reports ValueExpression.nullColumn().
   */
  @Override
  public ValueExpression getValue() {
    if(value == null) {
      return ValueExpression.nullColumn();
    }
    return value;
  }

  @Override
  public boolean hasValue() {
    return value != null;
  }

  /**
   * A null name and an empty name both count as no name.
   */
  public boolean hasName() {
    return name != null && !name.equals("");
  }

  public String getName() {
    return name;
  }

  /**
   * Returns null both when no value is set and when the value reports isNull.
   */
  public Object getObject() {
    return value != null ? value.isNull() ? null : value.getObject() : null;
  }

  public String getStringValue() {
    return value != null ? value.getString(null) : null;
  }

  /**
   * Returns -99 when no value is set.
   */
  public int getIntValue() {
    return value != null ? value.getInt() : -99;
  }

  public String toSql(IdentifierFormat format) {
    String replaceString = StringUtils.orDefault(format.getParameterMarker(), "?");
    String value = (this.name != null && this.name.length() > 0) ? name.substring(1): "";
    return StringUtils.appendAll(replaceString, new String[]{value});
  }

  public void setValue(ValueExpression value) {
    this.value = value;
  }

  @Override
  public Object clone() {
    if(this == DEFAULT_VALUE) {
      return this;
    }
    if(this == ZERO_VALUE) {
      return this;
    }
    if(this == ONE_VALUE) {
      return this;
    }
    // The value is left null here so that copyFrom can fill it with a clone instead of sharing the
    // original.
    ValueNode clonedExpr = new ValueNode(this.name, this.quoted, null, this.suffix);
    clonedExpr.copyFrom(this);
    return clonedExpr;
  }

  /**
   * Returns a copy of this expression under the given name; the shared
   * singletons are returned unchanged.
   *
   * @param asField
   *          the field name
   *
   * @return a clone with the updated field name
   */
  public ValueNode withName(String asField) {
    if(this == DEFAULT_VALUE) {
      return this;
    }
    if(this == ZERO_VALUE) {
      return this;
    }
    if(this == ONE_VALUE) {
      return this;
    }

    // Same as clone, except that the copy takes asField as its name.
    ValueNode clonedExpr = new ValueNode(asField, this.quoted, null, this.suffix);
    clonedExpr.copyFrom(this);

    return clonedExpr;
  }

  @Override
  protected void copyFrom(Expression other) {
    // The cast requires other to be a ValueNode. Only value is copied, and it is cloned so that
    // the two nodes do not share it.
    ValueNode that = (ValueNode) other;
    this.value = that.value == null ? null : (ValueExpression)that.value.clone();
  }

  /**
   * Returns the null-value expression.
   *
   * @return the null-value expression
   */
  public static ValueNode nullValue() {
    return DEFAULT_VALUE;
  }

  /**
   * Returns the zero-value expression.
   *
   * @return the singleton zero value.
   */
  public static ValueNode zeroValue() {
    return ZERO_VALUE;
  }

  /**
   * Returns the one-value expression.
   *
   * @return the singleton one value.
   */
  public static ValueNode oneValue() {
    return ONE_VALUE;
  }

}
