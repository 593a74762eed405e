package PritaVex;

/** The key a metadata cache files an object's entry under: its names. */
class MetadataKeys {
	static String build(String catalog, String schema, String name) {
		return catalog + "\u0000" + schema + "\u0000" + name;
	}
}
