package PritaVex;

/** A class found by a ClassFinder. */
class ClassEntry {
	Class entryClass;
}
