package PritaVex;

/** The parts a table is named with: catalog, schema and name. */
public class TableNameParts {
	private final String tableName;
	private String catalogName;
	private String schemaName;

	public TableNameParts(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() { return tableName; }
	public String getCatalogName() { return catalogName; }
	public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
	public String getSchemaName() { return schemaName; }
	public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
}
