package PritaVex;

/** A node of a type tree. */
class TypeNode {
}
