package PritaVex;

/**
 * <p>
 * A value expression
 * <p>
 */
public final class ValueExpression2 extends Expression {
  private ValueExpression value;
  private final String name;
  private final boolean quoted;
  private final String suffix;
  private final static ValueExpression2 DEFAULT_VALUE = new ValueExpression2(ValueExpression.nullColumn());
  private final static ValueExpression2 ZERO_VALUE = new ValueExpression2(ValueExpression.zeroColumn());
  private final static ValueExpression2 ONE_VALUE = new ValueExpression2(ValueExpression.oneColumn());

  public ValueExpression2(ValueType type, String literal) {
    this(null, new ValueExpression(type, literal));
  }

  public ValueExpression2(String name) {
    this(name, null);
  }

  public ValueExpression2(ValueExpression value) {
    this(null, value);
  }

  public ValueExpression2(String name, ValueExpression value) {
    this(name, false, value);
  }

  public ValueExpression2(String name, boolean quoted, ValueExpression value) {
    this(name, quoted, value, null);
  }

  public ValueExpression2(String name, boolean quoted, ValueExpression value, String suffix) {
    this.value = value;
    this.name = name;
    this.quoted = quoted;
    this.suffix = suffix;
  }

  public boolean isQuoted() {
    return this.quoted;
  }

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

  public boolean hasName() {
    return name != null && !name.equals("");
  }

  public String getName() {
    return name;
  }

  public Object getObject() {
    return value != null ? value.isNull() ? null : value.getObject() : null;
  }

  public String getStringValue() {
    return value != null ? value.getString((String) null) : null;
  }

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
    ValueExpression2 clonedExpr = new ValueExpression2(this.name, this.quoted, null, this.suffix);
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
  public ValueExpression2 withName(String asField) {
    if(this == DEFAULT_VALUE) {
      return this;
    }
    if(this == ZERO_VALUE) {
      return this;
    }
    if(this == ONE_VALUE) {
      return this;
    }

    ValueExpression2 clonedExpr = new ValueExpression2(asField, this.quoted, null, this.suffix);
    clonedExpr.copyFrom(this);

    return clonedExpr;
  }

  @Override
  protected void copyFrom(Expression other) {
    ValueExpression2 that = (ValueExpression2) other;
    this.value = that.value == null ? null : (ValueExpression)that.value.clone();
  }

  /**
   * Returns the null-value expression.
   *
   * @return the null-value expression
   */
  public static ValueExpression2 nullValue() {
    return DEFAULT_VALUE;
  }

  /**
   * Returns the zero-value expression.
   *
   * @return the singleton zero value.
   */
  public static ValueExpression2 zeroValue() {
    return ZERO_VALUE;
  }

  /**
   * Returns the one-value expression.
   *
   * @return the singleton one value.
   */
  public static ValueExpression2 oneValue() {
    return ONE_VALUE;
  }

}
