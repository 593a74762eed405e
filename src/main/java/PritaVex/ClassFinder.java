package PritaVex;

/** Finds the classes named in scripts. */
interface ClassFinder {
	void handleSchemaEntry(String s, String t, String u) throws FormatException;
	ClassEntry findClass(String name, int flags) throws FormatException;
}
