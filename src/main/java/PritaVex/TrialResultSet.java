/*
 * Wraps a cursor for trial use: it counts down a row allowance on each advance. Once the allowance
 * reaches zero, string values in unlicensed columns are replaced with a fixed notice.
 */
package PritaVex;

class TrialResultSet
  extends ResultSetWrapper
{
  private int remaining;
  
  public TrialResultSet(Cursor rs, int count)
  {
    super(rs);
    this.remaining = count;
  }
  
  @Override
  public boolean advance()
    throws Exception
  {
    // Stops at zero so the count never goes negative; with a count of 2, masking starts on the
    // second row read, and with 0 every row is masked.
    if (this.remaining > 0) {
      this.remaining -= 1;
    }
    return super.advance();
  }
  
  // Once the row allowance is used up, string values of unlicensed columns are masked.
  @Override
  public Object valueAt(int index)
    throws Exception
  {
    Object ret = super.valueAt(index);
    if ((this.remaining == 0) && ((ret instanceof String)))
    {
      ColumnMeta[] metas = super.getColumns();
      if ((metas != null) && (index < metas.length))
      {
        ColumnMeta meta = metas[index];
        if (!meta.isLicensed())
        {
          ret = "N/A-Trial Version";
          // The notice is cut to the column's display size; a size of 5 gives "N/A-T".
          if (meta.getDisplaySize() < "N/A-Trial Version".length()) {
            ret = "N/A-Trial Version".substring(0, meta.getDisplaySize());
          }
        }
      }
    }
    return ret;
  }
}
