package PritaVex;

/** The name of a table or procedure: [catalog.][schema.]name, each part as written (quoted parts keep their quotes). */
public class FromSource {
	String catalog;
	String schema;
	String name;

	public FromSource(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}
}
