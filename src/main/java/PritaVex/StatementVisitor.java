/*
 * Callback that takes a parent ODataContext and an ODataNode, and may throw FormatException.
 */
package PritaVex;

public interface StatementVisitor {
  public void accept(ODataContext parent, ODataNode unit) throws FormatException;
}
