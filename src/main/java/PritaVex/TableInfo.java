package PritaVex;

import java.util.List;

/** A table, view or synonym, with its description and name/value properties. */
public class TableInfo {
	private final String catalogName, schemaName, tableName, tableType, description, typeName;
	private final boolean selected;
	private final List<String> properties;

	public TableInfo(String catalogName, String schemaName, String tableName, String tableType, String description,
			String typeName, boolean selected, List<String> properties) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.tableType = tableType;
		this.description = description;
		this.typeName = typeName;
		this.selected = selected;
		this.properties = properties;
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getTableName() { return tableName; }
	public String getTableType() { return tableType; }
	public String getDescription() { return description; }
	public String getTypeName() { return typeName; }
	public boolean isSelected() { return selected; }

	/** A property given as a name followed by its value in the properties list. */
	public String getProperty(String name) {
		return NamedValues.get(properties, name);
	}
}
