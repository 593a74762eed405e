package PritaVex;

class ForeignKeyMetadata extends ArgumentQueryBase {

    private boolean importedKeys;

    // exportedKeys -> importedKeys = false
    // importedKeys -> importedKeys = true
    public ForeignKeyMetadata(String schemaName, String objectName, boolean importedKeys, OracleMetaConnection con) throws Exception {
        super(con);
        this.importedKeys = importedKeys;
        String sql = buildUnionSql(schemaName, objectName, importedKeys, con);
        execute(DictionaryViews.rewrite(sql, con.isUseDbaViews()));
    }

    @Override
    protected int getQueryType() {
        return importedKeys ? QueryTypes.IMPORTED_KEYS : QueryTypes.EXPORTED_KEYS;
    }

    private String buildSql(String schemaName, String objectName, boolean importedKeys, boolean includeSynonyms, OracleMetaConnection con) {
        // exported: importedKeys == false
        // imported: importedKeys == true
        final String sql = "SELECT rcons.OWNER,rcons.TABLE_NAME,rcols.column_name,fcons.OWNER,fcons.TABLE_NAME,fcols.column_name,fcons.constraint_name,rcons.constraint_name,CASE WHEN (fcons.deferrable='DEFERRABLE' AND fcons.deferred='DEFERRED') THEN 5 WHEN fcons.deferrable='DEFERRABLE' THEN 6 ELSE 7 END,fcols.position\n" + "FROM ALL_CONSTRAINTS rcons JOIN ALL_CONSTRAINTS fcons ON rcons.constraint_name = fcons.r_constraint_name AND rcons.owner = fcons.r_owner JOIN_SYNONYMS JOIN ALL_CONS_COLUMNS rcols ON rcons.constraint_name = rcols.constraint_name AND rcons.owner = rcols.owner JOIN ALL_CONS_COLUMNS fcols ON fcons.constraint_name = fcols.constraint_name AND fcons.owner = fcols.owner AND rcols.position = fcols.position WHERE rcons.constraint_type in ('P', 'U') AND fcons.constraint_type in ('R') ";
        StringBuilder _sbf = new StringBuilder(sql);
        if (!StringUtils.isNullOrEmpty(schemaName)) {
            _sbf.append("AND ").append(importedKeys ? "fcons.OWNER=:" : "rcons.OWNER=:").append(bindString(schemaName, false)).append("\n");
        }
        if (con.getBrowsableSchemas().size() > 0) {
            _sbf.append("AND ").append(importedKeys ? "fcons.OWNER " : "rcons.OWNER ");
            appendInList(_sbf, con);
        }
        if (!StringUtils.isNullOrEmpty(objectName)) {
            _sbf.append("AND ").append(importedKeys ? "fcons.TABLE_NAME=:" : "rcons.TABLE_NAME=:").append(bindString(objectName, false)).append("\n");
        }
        String result = _sbf.toString();
        result = result.replace("JOIN_SYNONYMS", includeSynonyms ? " JOIN ALL_SYNONYMS SNMS ON SNMS.TABLE_NAME=XXX_REF_OBJECT " : "");
        if (includeSynonyms) {
            // match the synonym's name and owner instead of the table's
            if (importedKeys) {
                result = result.replace("fcons.TABLE_NAME", "SNMS.SYNONYM_NAME").replace("fcons.OWNER", "SNMS.OWNER").replace("XXX_REF_OBJECT", "fcons.TABLE_NAME");
            } else {
                result = result.replace("rcons.TABLE_NAME", "SNMS.SYNONYM_NAME").replace("rcons.OWNER", "SNMS.OWNER").replace("XXX_REF_OBJECT", "rcons.TABLE_NAME");
            }
        }
        return result;
    }

    private String buildUnionSql(String schemaName, String objectName, boolean importedKeys, OracleMetaConnection con) {
        StringBuilder sqlBuf = new StringBuilder();
        sqlBuf.append(buildSql(schemaName, objectName, importedKeys, false, con));
        if (con.isIncludeSynonyms()) {
            sqlBuf.append(" UNION ALL (");
            sqlBuf = sqlBuf.append(buildSql(schemaName, objectName, importedKeys, true, con));
            sqlBuf.append(")");
        }
        return sqlBuf.toString();
    }

    public ForeignKeyInfo[] readForeignKeys(String catalog) throws Exception {
        runQuery();
        ForeignKeyList fks = new ForeignKeyList();
        while (hasNext()) {
            String pkTableSchema = (String) this.getValue(0, 12);
            String pkTableName = (String) this.getValue(1, 12);
            String pkColumnName = (String) this.getValue(2, 12);
            String fkTableSchema = (String) this.getValue(3, 12);
            String fkTableName = (String) this.getValue(4, 12);
            String fkColumnName = (String) this.getValue(5, 12);
            String fkName = (String) this.getValue(6, 12);
            String pkName = (String) this.getValue(7, 12);
            int deferrability = parseIntOrDefault(String.valueOf(this.getValue(8, 12)), 0);
            int keySeq = parseIntOrDefault(String.valueOf(this.getValue(9, 12)), 1);
            fks.add(new ForeignKeyInfo((short) keySeq, catalog, pkTableSchema, pkTableName, pkColumnName, catalog, fkTableSchema, fkTableName, fkColumnName, pkName, fkName, deferrability, null));
        }
        return fks.asArray();
    }

}
