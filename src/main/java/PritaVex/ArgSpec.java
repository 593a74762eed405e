/*
 * Plain holder for one argument's index, name and values.
 */
package PritaVex;

class ArgSpec
{
  public int index = -1;
  public String name = "";
  public String[] values = new String[0];
}
