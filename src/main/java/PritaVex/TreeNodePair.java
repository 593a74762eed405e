/*
 * Holds two optional operand children. Each getter returns the node itself when that side is
 * unset, so callers always get a node, and hasBothChildren reports whether both sides are set.
 */
package PritaVex;

class TreeNodePair extends OperandNode {
    private OperandNode left;
    private OperandNode right;

    public TreeNodePair(Row row, TreeContext tc) {
        super(row, tc);
    }

    void setLeft(OperandNode left) {
        this.left = left;
    }

    void setRight(OperandNode right) {
        this.right = right;
    }

    boolean hasBothChildren() {
        return right != null && left != null;
    }

    @Override
    public OperandNode getLeftNode() {
        return left == null ? this : left;
    }

    @Override
    public OperandNode getRightNode() {
        return right == null ? this : right;
    }
}
