/*
 * Builds a dictionary query listing table columns and runs it as soon as the object is built. The
 * query can add synonym rows through UNION ALL and column comments through a join. parseColumns
 * then turns each result row into a ColumnMeta. Schema and table patterns become bind parameters
 * through bindString rather than literal text.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

class ColumnMetadataQuery extends ArgumentQueryBase {

  public static int resolveTypeCode(String typeName) {
    // strip a "PL/SQL " prefix and any parenthesised suffix before the lookup
    String tn = typeName;
    if (!StringUtils.isEmpty(tn) && tn.startsWith("PL/SQL ")) tn =  tn.substring(7);
    // Only a parenthesis after the first character cuts the name, so "NUMBER(10,2)" becomes
    // "NUMBER" while a name starting with "(" is kept whole.
    if (!StringUtils.isEmpty(tn) && tn.indexOf("(") > 0) tn = tn.substring(0, tn.indexOf("("));
    return OciSession.typeCodeOf(tn);
  }

  public ColumnMetadataQuery(String schemaPattern, String tablePattern, OracleMetaConnection conn)
    throws Exception {
    super(conn);
    // The SQL is passed through DictionaryViews.rewrite with the DBA-views setting before it runs,
    // so the query executes inside the constructor.
    execute(DictionaryViews.rewrite(buildSql(schemaPattern, tablePattern, conn),conn.isUseDbaViews()));
  }

  @Override
  protected int getQueryType() { return QueryTypes.COLUMNS; }

  private String buildSql(String schemaPattern, String tablePattern, OracleMetaConnection conn) {
    boolean synon = conn.isIncludeSynonyms();
    boolean withDescriptions = conn.isShowMetadataDescriptions();
    StringBuilder sb = appendQuery(new StringBuilder(), schemaPattern, tablePattern, false, withDescriptions, conn);
    // Without synonyms this is one SELECT sorted by owner, name and column id; with synonyms each
    // SELECT is parenthesised and the sort applies to the whole union.
    if (!synon) return sb.append(" ORDER BY 1, 2, 3").toString();
    else return appendQuery(new StringBuilder("(").append(sb).append(") UNION ALL ("),
        schemaPattern, tablePattern, true, withDescriptions, conn).append(") ORDER BY 1, 2, 3").toString();
  }

  /**
   * The select list has a fixed order that parseColumns reads by position 0 to 11, so any added
   * column must keep those positions. The length column gives char length for character types,
   * data length for RAW/UROWID, 2147483647 for LOB and LONG types, and 0 otherwise.
   */
  private StringBuilder appendQuery(StringBuilder sb,
      String schemaPattern, String tablePattern, boolean synon, boolean withDescriptions, OracleMetaConnection conn) {
    sb.append(synon
        ? "SELECT SNMS.OWNER, TO_NCHAR(SNMS.SYNONYM_NAME)"
        : "SELECT TBLS_COLS.OWNER, TO_NCHAR(TBLS_COLS.TABLE_NAME)")
      .append(", TBLS_COLS.COLUMN_ID, TO_NCHAR(TBLS_COLS.COLUMN_NAME), TBLS_COLS.DATA_TYPE, ")
      .append("CASE    WHEN TBLS_COLS.DATA_TYPE IN ('CHAR','VARCHAR','VARCHAR2','NCHAR','NVARCHAR2') THEN TBLS_COLS.CHAR_LENGTH ")
      .append("  WHEN TBLS_COLS.DATA_TYPE IN ('RAW','UROWID') THEN TBLS_COLS.DATA_LENGTH ")
      .append("  WHEN TBLS_COLS.DATA_TYPE IN ('CLOB','NCLOB','BLOB') THEN 2147483647 ")
      .append("  WHEN TBLS_COLS.DATA_TYPE IN ('LONG','LONG RAW') THEN 2147483647 ")
      .append("  ELSE 0 ")
      .append("END, ")
      .append("TBLS_COLS.DATA_PRECISION, TBLS_COLS.DATA_SCALE, TBLS_COLS.NULLABLE, ")
      .append("TBLS_COLS.DATA_TYPE_OWNER, TBLS_COLS.DATA_DEFAULT, '' AS DESCR ")
      .append("FROM ALL_TAB_COLS TBLS_COLS")
      .append(synon ? " JOIN ALL_SYNONYMS SNMS ON (SNMS.TABLE_NAME=TBLS_COLS.TABLE_NAME AND SNMS.TABLE_OWNER=TBLS_COLS.OWNER)" : "");
    // The comments join is added only when descriptions are requested, and it must come before
    // WHERE.
    if (withDescriptions) sb.append(" LEFT JOIN ALL_COL_COMMENTS CMNTS")
        .append(" ON CMNTS.TABLE_NAME=TBLS_COLS.TABLE_NAME AND CMNTS.OWNER=TBLS_COLS.OWNER")
        .append(" AND CMNTS.COLUMN_NAME=TBLS_COLS.COLUMN_NAME");

    boolean hasSchemaPattern = !StringUtils.isEmpty(schemaPattern);
    boolean hasTablePattern = !StringUtils.isEmpty(tablePattern);
    sb.append(" WHERE TBLS_COLS.HIDDEN_COLUMN != 'YES'");
    if (synon) {
      // In the synonym branch the patterns match the synonym name and owner, not the underlying
      // table's name and owner.
      if (hasTablePattern) sb.append(" AND (SNMS.SYNONYM_NAME LIKE :").append(bindString(tablePattern, true)).append(")");
      if (hasSchemaPattern) sb.append(" AND (SNMS.OWNER LIKE :").append(bindString(schemaPattern, true)).append(")");
      // A non-empty browsable-schema list further limits owners to an IN list written by
      // appendInList.
      if (conn.getBrowsableSchemas().size() > 0) {
        sb.append(" AND (SNMS.OWNER ");
        appendInList(sb, conn);
        sb.append(")");
      }
    }
    else {
      if (hasTablePattern) sb.append(" AND (TBLS_COLS.TABLE_NAME LIKE :").append(bindString(tablePattern, true)).append(")");
      if (hasSchemaPattern) sb.append(" AND (TBLS_COLS.OWNER LIKE :").append(bindString(schemaPattern, true)).append(")");
      if (conn.getBrowsableSchemas().size() > 0) {
        sb.append(" AND (TBLS_COLS.OWNER ");
        appendInList(sb, conn);
        sb.append(")");
      }
    }
    // The placeholder is replaced by exact text match after the whole query is built, and the
    // result is a new builder, so callers must use the returned builder, not the one passed in.
    if (withDescriptions) sb = new StringBuilder(sb.toString().replace("'' AS DESCR ", "CMNTS.COMMENTS "));
    return sb;
  }

  public ColumnMeta[] parseColumns(String cfn) throws Exception {
    runQuery();
    List<ColumnMeta> list = new ArrayList<ColumnMeta>();
    while (hasNext()) {
      String sn = (String) getValue(0, 12);
      String fn = (String) getValue(1, 12);
      String ln, ft;
      // The column id is made zero-based, so column id 3 gives seq 2.
      int seq = ((Integer) getValue(2, 4)).intValue() - 1;
      String cn =(String) getValue(3,12);
      boolean isPK = false;
      int csl = 0, dpr = 0, dsc = 0;
      Object o;
      // Null values default to 0, defaultPrecision and defaultScale. An exception from any of
      // these reads is ignored, and the values not yet assigned stay 0.
      try {
        dpr = (o = getValue(5, 4)) == null ? 0 : ((Integer) o).intValue();
        dsc = (o = getValue(6, 4)) == null ? OciSession.defaultPrecision : ((Integer) o).intValue();
        csl = (o = getValue(7, 4)) == null ? OciSession.defaultScale : ((Integer) o).intValue();
      } catch (Exception e) {}
      String tCode= (String) getValue(4,12);
      String stn= (String) getValue(9,12);
      String cd= (String) getValue(10,12);
      // A column with no type owner, or whose type isSpecialType accepts, gets its code from its
      // type name; any other column gets the fixed code 2002.
      boolean special= stn==null || ColumnExpressionBuilder.isSpecialType(tCode);
      int tc= special ? resolveTypeCode(tCode) : 2002;
      // Sizes come from precision, scale and type name; the type code is then adjusted using those
      // sizes and isFlagSet().
      int vps= OciSession.intervalSize(dsc, csl,-1,tCode);
      int vss= OciSession.pickIntervalValue(vps, dpr,-1,tCode);
      tc= OciSession.adjustNumericType(tc,vps, csl,isFlagSet());
      // Only an exact "N" makes a column non-nullable, so a null value counts as nullable.
      boolean allowNull= !StringUtils.isEqual((String) getValue(8,12),"N");
      // ROWID and UROWID columns are read-only, and the same flag also sets both case-sensitivity
      // flags.
      boolean isReadOnly= StringUtils.isEqual("ROWID",tCode) || StringUtils.isEqual("UROWID",tCode);
      boolean isSearchable= false;
      boolean isCS= isReadOnly;
      boolean isDefCS= isReadOnly;
      boolean isSigned= false;
      ln= (String) getValue(10,12);
      String cl= (String) getValue(11,12);
      // extent holds key/value pairs: the native type name, qualified as "OWNER.TYPE" for
      // non-special types, then a DefaultValue pair only when a default text exists.
      ArrayList<String> extent= new ArrayList<String>();
      extent.add("NATIVE_TYPE_NAME");
      extent.add(special ? tCode : stn + "." + tCode);
      if (!StringUtils.isEmpty(cd)) {
        extent.add("DefaultValue");
        extent.add(cd);
      }
      ft= cn;
      list.add(OciSession.buildColumnDescription(
          getConnection(), seq, cfn
          ,sn,fn,fn,cn,ft,tc,vss,vps,csl
          ,isReadOnly,isSigned,isSearchable,allowNull,isDefCS,isPK,isCS,ln,cl,extent
          ,getMaxRows(), getTimeout()));
    }
    return list.toArray(new ColumnMeta[list.size()]);
  }
}
