/*
 * Base for formatters of one value. The array form checks that exactly one non-null value was
 * given, then passes it to the single-value form that subclasses implement.
 */
package PritaVex;

public abstract class SingleValueFormatter
{
  public abstract String format(String value, String[] params)
    throws FormatException;
  
  public String format(String[] values, String[] params)
    throws FormatException
  {
    try
    {
      if (values.length > 1) {
        throw new FormatException(StringUtils.describe(this), "This formatter accepts only single valued attributes.");
      }
      if ((values.length < 1) || (values[0] == null)) {
        throw new FormatException(StringUtils.describe(this), 
          "The attribute does not exist. This formatter cannot be called with nonexistent attributes.");
      }
      return format(values[0], params);
    }
    catch (Exception ex)
    {
      throw new FormatException(StringUtils.describe(this), StringUtils.messageOf(ex));
    }
  }
}
