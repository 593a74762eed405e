/*
 * Typed value whose constructor fixes its type settings and sets indent level 3.
 */
package PritaVex;

class SegmentTemplate extends TypedValue
{
  public SegmentTemplate()
  {
    super.setWithTypeAndFlag(7, 5, false);
    this.indentLevel = 3;
  }
}
