package PritaVex;

/** One column of a foreign key: the referenced (primary) column and the referencing (foreign) one. */
public class ForeignKeyInfo {
	private final short keySeq;
	private final String pkCatalog, pkSchema, pkTable, pkColumn, fkCatalog, fkSchema, fkTable, fkColumn, pkName, fkName;
	private final int deferrability;
	private final String updateRule;

	public ForeignKeyInfo(short keySeq, String pkCatalog, String pkSchema, String pkTable, String pkColumn, String fkCatalog,
			String fkSchema, String fkTable, String fkColumn, String pkName, String fkName, int deferrability, String updateRule) {
		this.keySeq = keySeq;
		this.pkCatalog = pkCatalog;
		this.pkSchema = pkSchema;
		this.pkTable = pkTable;
		this.pkColumn = pkColumn;
		this.fkCatalog = fkCatalog;
		this.fkSchema = fkSchema;
		this.fkTable = fkTable;
		this.fkColumn = fkColumn;
		this.pkName = pkName;
		this.fkName = fkName;
		this.deferrability = deferrability;
		this.updateRule = updateRule;
	}

	public short getKeySeq() { return keySeq; }
	public String getPkCatalog() { return pkCatalog; }
	public String getPkSchema() { return pkSchema; }
	public String getPkTable() { return pkTable; }
	public String getPkColumn() { return pkColumn; }
	public String getFkCatalog() { return fkCatalog; }
	public String getFkSchema() { return fkSchema; }
	public String getFkTable() { return fkTable; }
	public String getFkColumn() { return fkColumn; }
	public String getPkName() { return pkName; }
	public String getFkName() { return fkName; }
	/** DatabaseMetaData's importedKeyInitiallyDeferred (5), importedKeyInitiallyImmediate (6) or importedKeyNotDeferrable (7). */
	public int getDeferrability() { return deferrability; }
	public String getUpdateRule() { return updateRule; }
}
