package PritaVex;

/** One member of a Triplet; the files that use it give it no values of its own. */
class Element {
}
