/*
 * Callback that receives a select item together with its parse context.
 */
package PritaVex;

public interface ParseVisitor {
  void visit(ParseContext context, SelectItem item) throws Exception;
}
