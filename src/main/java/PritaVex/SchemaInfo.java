package PritaVex;

/** A schema of a catalog. */
public class SchemaInfo {
	private final String catalogName;
	private final String name;

	public SchemaInfo(String catalogName, String name) {
		this.catalogName = catalogName;
		this.name = name;
	}

	public String getCatalogName() { return catalogName; }
	public String getName() { return name; }
}
