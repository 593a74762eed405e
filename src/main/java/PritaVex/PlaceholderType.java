package PritaVex;

/**
 * Declares nothing of its own; all behaviour comes from TypeNode.
 */
class PlaceholderType extends TypeNode {


}
