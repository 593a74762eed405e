package PritaVex;

import java.util.List;

/** One column of an index of a table. */
public class IndexInfo {
	private final String catalogName, schemaName, tableName, indexName, columnName, sortOrder;
	private final boolean unique, primary;
	private final int type, ordinal;
	private final List<String> properties;

	public IndexInfo(String catalogName, String schemaName, String tableName, String indexName, String columnName, boolean unique,
			boolean primary, int type, String sortOrder, int ordinal, List<String> properties) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.indexName = indexName;
		this.columnName = columnName;
		this.unique = unique;
		this.primary = primary;
		this.type = type;
		this.sortOrder = sortOrder;
		this.ordinal = ordinal;
		this.properties = properties;
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getTableName() { return tableName; }
	public String getIndexName() { return indexName; }
	public String getColumnName() { return columnName; }
	public boolean isUnique() { return unique; }
	public boolean isPrimary() { return primary; }
	/** DatabaseMetaData's index type (tableIndexOther = 3, ...). */
	public int getType() { return type; }
	/** "A" (ascending), "D" (descending) or null. */
	public String getSortOrder() { return sortOrder; }
	/** The column's position in the index, from 1. */
	public int getOrdinal() { return ordinal; }
	public String getProperty(String name) { return NamedValues.get(properties, name); }
}
