package PritaVex;

/** A catalog (the provider reports one, named by the Database setting or "CData"). */
public class CatalogInfo {
	private final String name;

	public CatalogInfo(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public static CatalogInfo[] ofNames(String[] names) {
		CatalogInfo[] result = new CatalogInfo[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = new CatalogInfo(names[i]);
		return result;
	}
}
