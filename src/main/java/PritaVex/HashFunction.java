/*
 * Formats the first parameter with a format parsed from resource using DateTimeValue. A missing
 * first parameter passes null, and any failure is rethrown as a FormatException naming this
 * formatter.
 */
package PritaVex;

public class HashFunction extends SingleValueFormatter implements ValueResolver {

  @Override
  public String format(String resource, String[] params) throws FormatException {
    try {
      String data = (params != null && params.length > 0)? params[0] : null;
      return StringUtils.parseFormat(resource, DateTimeValue.getInstance()).format(data);
    } catch(Exception e) {
      throw new FormatException(StringUtils.nameOf(this), StringUtils.describe(e));
    }
  }
}
