package PritaVex;

/** A user-defined type. */
public class UdtInfo {
	private final String catalogName, schemaName, typeName;

	public UdtInfo(String catalogName, String schemaName, String typeName) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.typeName = typeName;
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getTypeName() { return typeName; }
}
