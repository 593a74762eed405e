package PritaVex;

/** Compares catalog names as the provider reports them (without regard to case). */
class CatalogNames {
	static boolean matches(String catalog, String name) {
		return catalog != null && catalog.equalsIgnoreCase(name);
	}
}
