/*
 * Builds an outer SELECT that turns XMLTYPE columns into strings, ANYTYPE and ANYDATA columns into
 * NULL and columns of type code 119 into JSON_SERIALIZE raw output. initColumns must run first: it
 * picks a column object for each column from its type code and native type name, and records
 * whether any column needs rewriting. wrapQuery then either returns the SQL unchanged or selects
 * each column's expression from it as a subquery. Each column object computes its expression once,
 * in its constructor, through the overridable buildExpression.
 */
package PritaVex;

class ColumnExpressionBuilder
{
  private boolean hasSpecialColumn = false;

  private PlainColumn[] columns;

  public static boolean isSpecialType(String typeName)
  {
    return (StringUtils.sameName(typeName, "XMLTYPE")) || 
      (StringUtils.sameName(typeName, "ANYTYPE")) || 
      (StringUtils.sameName(typeName, "ANYDATA"));
  }

  public static boolean isAnyType(String typeName)
  {
    return (StringUtils.sameName(typeName, "ANYTYPE")) || 
      (StringUtils.sameName(typeName, "ANYDATA"));
  }

  public boolean initColumns(ColumnMeta[] columns, int[] columnTypes)
  {
    boolean result = false;
    this.columns = new PlainColumn[columns.length];
    for (int i = 0; i < this.columns.length; i++) {
      ColumnMeta column = columns[i];
      int columnType = columnTypes[i];
      // Codes 58, 110 and 108 only trigger the native-name check; such a column with any other
      // native name stays null here and becomes a PlainColumn below.
      if ((columnType == 58) || (columnType == 110) || 
        (columnType == 108))
      {
        String nativeTypeName = column.getProperty("NATIVE_TYPE_NAME");
        if (StringUtils.sameName(nativeTypeName, "XMLTYPE")) {
          this.columns[i] = new XmlColumn(column);
          result = true;
        }
        if ((StringUtils.sameName(nativeTypeName, "ANYTYPE")) || 
          (StringUtils.sameName(nativeTypeName, "ANYDATA")))
        {
          this.columns[i] = new AnyColumn(column);
          result = true;
        }
      }

      if (columnType == 119) {
        this.columns[i] = new JsonColumn(column);
        result = true;
      }
    }

    // Plain columns are filled in only when some column needs rewriting; otherwise the array keeps
    // nulls, which wrapQuery never reads because it returns the SQL unchanged.
    if (result)
    {
      for (int i = 0; i < this.columns.length; i++)
      {
        if (this.columns[i] == null) {
          ColumnMeta column = columns[i];
          this.columns[i] = new PlainColumn(column);
        }
      }
    }
    this.hasSpecialColumn = result;
    return result;
  }

  /**
   * Example: columns A (XMLTYPE) and B give SELECT extract("A", '/').getStringVal() "A","B" FROM
   * (sql).
   */
  public String wrapQuery(String sql) {
    if (!(this.hasSpecialColumn)) {
      return sql;
    }
    boolean comma = false;
    StringBuilder sb = new StringBuilder().append("SELECT ");
    PlainColumn[] all = this.columns; int count = all.length; for (int index = 0; index < count; ++index) { PlainColumn column = all[index];
      if (comma)
        sb.append(",");
      else
        comma = true;
      sb.append(column.getExpression());
    }
    sb.append(" FROM (").append(sql).append(")");
    return sb.toString();
  }

  class JsonColumn extends ColumnExpressionBuilder.PlainColumn
  {
    public JsonColumn(ColumnMeta column)
    {
      super(column);
    }

    @Override
    protected String buildExpression(ColumnMeta column)
    {
      String name = column.getName();
      int len = column.getSize();
      // A size of zero or less becomes 1, so RAW(0) is never emitted; size 200 on column C gives
      // JSON_SERIALIZE("C" RETURNING RAW(200)) "C".
      len = (len <= 0) ? 1 : len;
      StringBuilder sb = new StringBuilder().append("JSON_SERIALIZE(\"").append(name).append("\" RETURNING RAW(").append(len).append("))");
      sb.append(" \"").append(name).append("\"");
      return sb.toString();
    }
  }

  class AnyColumn extends ColumnExpressionBuilder.PlainColumn
  {
    public AnyColumn(ColumnMeta column)
    {
      super(column);
    }

    @Override
    protected String buildExpression(ColumnMeta column)
    {
      String name = column.getName();
      // The value is replaced by NULL, and the column name is kept as alias, so the outer select
      // still has the same column names.
      StringBuilder sb = new StringBuilder(" NULL ");
      sb.append(" \"").append(name).append("\"");
      return sb.toString();
    }
  }

  class XmlColumn extends ColumnExpressionBuilder.PlainColumn
  {
    public XmlColumn(ColumnMeta column)
    {
      super(column);
    }

    @Override
    protected String buildExpression(ColumnMeta column)
    {
      String name = column.getName();
      // Extracts the XML from the root path as a string and aliases it back to the column name.
      StringBuilder sb = new StringBuilder("extract(\"");
      sb.append(name).append("\", '/').getStringVal()");
      sb.append(" \"").append(name).append("\"");
      return sb.toString();
    }
  }

  class PlainColumn
  {
    private String expression;

    public PlainColumn(ColumnMeta column)
    {
      // buildExpression runs inside the superclass constructor, so an override may use only its
      // argument, never fields of the subclass.
      this.expression = buildExpression(column);
    }

    protected String buildExpression(ColumnMeta column) {
      return "\"" + column.getName() + "\"";
    }

    public String getExpression()
    {
      return this.expression;
    }
  }
}
