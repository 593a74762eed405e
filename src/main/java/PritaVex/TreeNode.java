/*
 * Tree node holding a value, an owning QueryNode and a list of children. Visitors see the children
 * before the node itself. execute first writes the owner's select item at this node's depth. It
 * then runs executeNode on child TreeNodes before their parent, with depth counting up from 0, and
 * finally marks the writer complete.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeNode<P> extends AbstractTreeElement<P>  {
  private P                value;
  private QueryNode        owner;

  private List<TreeElement<P>> children = new ArrayList<TreeElement<P>>();
    
    protected TreeNode(P value, QueryNode owner, TreeElement<P> parent) {
        super(parent);
        this.owner = owner;
        this.value = value;
    }

    private SelectItem buildRootNode() {
        return getRootOf(getOwner());
    }

  P getValue() {
      return value;
  }
  public List<TreeElement<P>> getChildren()  {
    return this.children;
  }

 /**
   * @return Returns the owner.
   */
  public QueryNode getOwner() {
      return owner;
  }
  
  /**
   * Counts ancestors, so a root node has depth 0. This differs from walkDepth, which counts from
   * the node where execute was called.
   */
  protected int getDepth() {
    int depth = 0;
    for (TreeElement<?> node = getParent(); node != null; node = node.getParent()) {
      depth++;
    }
    return depth;
  }
  
  protected void clearChildren() {
    try {
      // Any exception from clearing is ignored.
      clearList(children);
    }catch (Exception e){
      // ignored
    }
  }

  protected void clearList(List<TreeElement<P>> list){
    list.clear();
  }

  @Override
  protected <R> void acceptVisitor( TreeVisitor<R,P> v) throws Exception {
    for (TreeElement<P> each : getChildren()) {
      each.accept(v);
    }
    v.visit(this, getValue());
  }
  
  public void execute(SqlWriter writer) throws Exception {
    emitNodes(writer);
    walkDepth(0, writer);
    writer.setComplete(true);
  }
  
  public void emitNodes(SqlWriter writer) throws Exception {
    ArrayList<SelectItem> nodeList = collectNodes(writer, getOwner());
    writer.writeNodes(getDepth(), nodeList);
  }

  private void walkDepth(int depth, SqlWriter writer) throws Exception {
    for (TreeElement<P> each : getChildren()) {
      // Only TreeNode children are walked; other elements are skipped.
      if (each instanceof TreeNode<?>) ((TreeNode<?>) each).walkDepth(depth+1, writer);
    }
    executeNode(depth, writer);
  }

  abstract protected void executeNode(int depth, SqlWriter writer) throws Exception ;

  /**
   * Returns a list holding the owner's select item, or an empty list when it is null.
   */
  protected ArrayList<SelectItem> collectNodes(SqlWriter writer, QueryNode child)
    throws Exception
  {
    ArrayList<SelectItem> cols = new ArrayList<SelectItem>();
    SelectItem root = buildRootNode();

    if (root!=null) cols.add(root);
    return cols;
  }

  protected SelectItem getRootOf(QueryNode owner) {
    return owner.getSelectItem();
    }
}
