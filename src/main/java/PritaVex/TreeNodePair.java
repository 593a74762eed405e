package PritaVex;

class TreeNodePair extends Expression2 {
    private Expression2 left;
    private Expression2 right;

    public TreeNodePair(Row row, TreeContext tc) {
        super(row, tc);
    }

    void setLeft(Expression2 left) {
        this.left = left;
    }

    void setRight(Expression2 right) {
        this.right = right;
    }

    boolean hasBothChildren() {
        return right != null && left != null;
    }

    @Override
    public Expression2 getLeftNode() {
        return left == null ? this : left;
    }

    @Override
    public Expression2 getRightNode() {
        return right == null ? this : right;
    }
}
