package PritaVex;

/** The plan that operand nodes are built for. */
public interface TreeContext {
}
