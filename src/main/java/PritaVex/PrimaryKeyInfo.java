package PritaVex;

/** One column of a table's primary key. */
public class PrimaryKeyInfo {
	private final String catalogName, schemaName, tableName, columnName, keyName;
	private final short keySeq;

	public PrimaryKeyInfo(String catalogName, String schemaName, String tableName, String columnName, short keySeq, String keyName) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
		this.keySeq = keySeq;
		this.keyName = keyName;
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getTableName() { return tableName; }
	public String getColumnName() { return columnName; }
	public short getKeySeq() { return keySeq; }
	public String getKeyName() { return keyName; }
}
