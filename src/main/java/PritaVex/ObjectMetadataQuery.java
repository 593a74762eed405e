package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists tables (ALL_ALL_TABLES, or ALL_TABLES without IncludeObjectTables), views (ALL_VIEWS) and synonyms
 * (ALL_SYNONYMS), with their comments from ALL_TAB_COMMENTS when ShowMetadataDescriptions is set.
 */
class ObjectMetadataQuery extends ArgumentQueryBase {

	public ObjectMetadataQuery(boolean byTable, boolean byView, boolean bySynonym, String schemaPattern, String tableNamePattern,
			OracleMetaConnection con) throws Exception {
		super(con);
		List<String> parts = new ArrayList<String>();
		if (byTable)
			parts.add(buildSql(con.isIncludeObjectTables() ? "ALL_ALL_TABLES" : "ALL_TABLES", "TABLE_NAME", "'TABLE'", schemaPattern, tableNamePattern, con));
		if (byView)
			parts.add(buildSql("ALL_VIEWS", "VIEW_NAME", "'VIEW'", schemaPattern, tableNamePattern, con));
		if (bySynonym)
			parts.add(buildSql("ALL_SYNONYMS", "SYNONYM_NAME", "'SYNONYM'", schemaPattern, tableNamePattern, con));
		String sql = StringUtils.join(" UNION ALL ", parts.toArray(new String[parts.size()])) + " ORDER BY 3, 1, 2";
		execute(DictionaryViews.rewrite(sql, con.isUseDbaViews()));
	}

	@Override
	protected int getQueryType() {
		return QueryTypes.OBJECTS;
	}

	private String buildSql(String view, String nameColumn, String type, String schemaPattern, String tableNamePattern, OracleMetaConnection con) {
		boolean synonyms = view.equals("ALL_SYNONYMS");
		StringBuilder sql = new StringBuilder("SELECT TO_NCHAR(OBJS.OWNER), TO_NCHAR(OBJS.").append(nameColumn).append("), ").append(type)
				.append(con.isShowMetadataDescriptions() ? ", CMNTS.COMMENTS" : ", NULL")
				.append(synonyms ? ", TO_NCHAR(OBJS.TABLE_OWNER), TO_NCHAR(OBJS.TABLE_NAME)" : ", NULL, NULL")
				.append(" FROM ").append(view).append(" OBJS");
		if (con.isShowMetadataDescriptions()) {
			sql.append(" LEFT JOIN ALL_TAB_COMMENTS CMNTS ON CMNTS.OWNER=OBJS.").append(synonyms ? "TABLE_OWNER" : "OWNER")
					.append(" AND CMNTS.TABLE_NAME=OBJS.").append(synonyms ? "TABLE_NAME" : nameColumn);
		}
		sql.append(" WHERE 1=1");
		if (!StringUtils.isNullOrEmpty(schemaPattern))
			sql.append(" AND (OBJS.OWNER LIKE :").append(bindString(schemaPattern, true)).append(")");
		if (!StringUtils.isNullOrEmpty(tableNamePattern))
			sql.append(" AND (OBJS.").append(nameColumn).append(" LIKE :").append(bindString(tableNamePattern, true)).append(")");
		if (con.getBrowsableSchemas().size() > 0)
			appendInList(sql.append(" AND (OBJS.OWNER"), con).append(")");
		return sql.toString();
	}

	public TableInfo[] fetchRows(String catalog) throws Exception {
		runQuery();
		List<TableInfo> tables = new ArrayList<TableInfo>();
		while (hasNext()) {
			String type = (String) getValue(2, 12);
			List<String> properties = new ArrayList<String>();
			if (StringUtils.isEqual(type, "SYNONYM")) {
				properties.add("ORCLRefOwner");
				properties.add((String) getValue(4, 12));
				properties.add("ORCLRefName");
				properties.add((String) getValue(5, 12));
			}
			tables.add(new TableInfo(catalog, (String) getValue(0, 12), (String) getValue(1, 12), type, (String) getValue(3, 12),
					null, false, properties));
		}
		return tables.toArray(new TableInfo[tables.size()]);
	}
}
