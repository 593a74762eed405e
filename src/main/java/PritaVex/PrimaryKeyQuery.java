package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** Reads the primary key columns of tables (and, with IncludeSynonyms, of their synonyms) from ALL_CONSTRAINTS. */
class PrimaryKeyQuery extends ArgumentQueryBase {

	public PrimaryKeyQuery(String schemaName, String tableName, OracleMetaConnection con) throws Exception {
		super(con);
		StringBuilder sql = buildSql(schemaName, tableName, false, con);
		if (con.isIncludeSynonyms())
			sql.append(" UNION ALL ").append(buildSql(schemaName, tableName, true, con));
		execute(DictionaryViews.rewrite(sql.append(" ORDER BY 3").toString(), con.isUseDbaViews()));
	}

	@Override
	protected int getQueryType() {
		return QueryTypes.PRIMARY_KEYS;
	}

	private StringBuilder buildSql(String schemaName, String tableName, boolean synonyms, OracleMetaConnection con) {
		String owner = synonyms ? "SNMS.OWNER" : "PK.OWNER";
		String table = synonyms ? "SNMS.SYNONYM_NAME" : "PK.TABLE_NAME";
		StringBuilder sql = new StringBuilder("SELECT TO_NCHAR(").append(owner).append("), TO_NCHAR(").append(table)
				.append("), TO_NCHAR(COLS.COLUMN_NAME), COLS.POSITION, TO_NCHAR(PK.CONSTRAINT_NAME) FROM ALL_CONSTRAINTS PK")
				.append(" JOIN ALL_CONS_COLUMNS COLS ON COLS.OWNER=PK.OWNER AND COLS.CONSTRAINT_NAME=PK.CONSTRAINT_NAME");
		if (synonyms)
			sql.append(" JOIN ALL_SYNONYMS SNMS ON SNMS.TABLE_OWNER=PK.OWNER AND SNMS.TABLE_NAME=PK.TABLE_NAME");
		sql.append(" WHERE PK.CONSTRAINT_TYPE='P'");
		if (!StringUtils.isNullOrEmpty(schemaName))
			sql.append(" AND ").append(owner).append("=:").append(bindString(schemaName, false));
		if (!StringUtils.isNullOrEmpty(tableName))
			sql.append(" AND ").append(table).append("=:").append(bindString(tableName, false));
		if (con.getBrowsableSchemas().size() > 0)
			appendInList(sql.append(" AND ").append(owner), con);
		return sql;
	}

	public PrimaryKeyInfo[] fetchPrimaryKeys(String catalog) throws Exception {
		runQuery();
		List<PrimaryKeyInfo> keys = new ArrayList<PrimaryKeyInfo>();
		while (hasNext()) {
			keys.add(new PrimaryKeyInfo(catalog, (String) getValue(0, 12), (String) getValue(1, 12), (String) getValue(2, 12),
					((Integer) getValue(3, 4)).shortValue(), (String) getValue(4, 12)));
		}
		return keys.toArray(new PrimaryKeyInfo[keys.size()]);
	}
}
