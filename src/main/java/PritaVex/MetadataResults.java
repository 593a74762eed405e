package PritaVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The result sets of java.sql.DatabaseMetaData, in the columns and order JDBC sets out, made from the
 * provider's metadata (TableInfo, ColumnMeta, keys, routines, parameters, ...) as cursors of TypeInfoBuilder.
 */
public class MetadataResults {

	private static Cursor build(Object[] columns, List<Object[]> rows) {
		TypeDescriptor[] descriptors = new TypeDescriptor[columns.length / 2];
		for (int i = 0; i < descriptors.length; i++)
			descriptors[i] = new TypeDescriptor((String) columns[2 * i], 255, (Integer) columns[2 * i + 1]);
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		for (Object[] row : rows)
			data.add(new Vector<Object>(Arrays.asList(row)));
		return TypeInfoBuilder.buildTypeInfo(descriptors, data, null);
	}

	/** Whether the name matches a JDBC search pattern (% any text, _ one character, \ escapes); null matches all. */
	static boolean like(String name, String pattern) {
		if (pattern == null)
			return true;
		if (name == null)
			return false;
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length())
				regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			else if (c == '%')
				regex.append(".*");
			else if (c == '_')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(name).matches();
	}

	private static Integer digits(int n) {
		return n < 0 ? null : Integer.valueOf(n);
	}

	public static Cursor catalogs(CatalogInfo[] catalogs) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (CatalogInfo c : catalogs)
			rows.add(new Object[] { c.getName() });
		return build(new Object[] { "TABLE_CAT", 12 }, rows);
	}

	public static Cursor schemas(SchemaInfo[] schemas, String schemaPattern) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (SchemaInfo s : schemas)
			if (like(s.getName(), schemaPattern))
				rows.add(new Object[] { s.getName(), s.getCatalogName() });
		return build(new Object[] { "TABLE_SCHEM", 12, "TABLE_CATALOG", 12 }, rows);
	}

	public static Cursor tables(TableInfo[] tables) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (TableInfo t : tables)
			rows.add(new Object[] { t.getCatalogName(), t.getSchemaName(), t.getTableName(), t.getTableType(), t.getDescription(), null, null,
					t.getTypeName(), null, null });
		return build(new Object[] { "TABLE_CAT", 12, "TABLE_SCHEM", 12, "TABLE_NAME", 12, "TABLE_TYPE", 12, "REMARKS", 12, "TYPE_CAT", 12,
				"TYPE_SCHEM", 12, "TYPE_NAME", 12, "SELF_REFERENCING_COL_NAME", 12, "REF_GENERATION", 12 }, rows);
	}

	/** The kinds of object getTables reports (synonyms with IncludeSynonyms). */
	public static Cursor tableTypes() {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (String type : new String[] { "SYNONYM", "TABLE", "VIEW" })
			rows.add(new Object[] { type });
		return build(new Object[] { "TABLE_TYPE", 12 }, rows);
	}

	public static Cursor columns(ColumnMeta[] columns, String columnPattern) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ColumnMeta c : columns) {
			if (!like(c.getName(), columnPattern))
				continue;
			String typeName = c.getProperty("NATIVE_TYPE_NAME");
			rows.add(new Object[] { c.getCatalog(), c.getSchema(), c.getTable(), c.getName(), c.getType(),
					typeName == null ? JdbcTypeDefaults.typeName(c.getType()) : typeName, c.getSize(), null, digits(c.getScale()), 10,
					c.isNullable() ? 1 : 0, c.getRemarks(), c.getDefaultValue(), null, null, c.getSize(), c.getIndex() + 1,
					c.isNullable() ? "YES" : "NO", null, null, null, null, c.isAutoIncrement() ? "YES" : "NO", c.isGenerated() ? "YES" : "NO" });
		}
		return build(new Object[] { "TABLE_CAT", 12, "TABLE_SCHEM", 12, "TABLE_NAME", 12, "COLUMN_NAME", 12, "DATA_TYPE", 4, "TYPE_NAME", 12,
				"COLUMN_SIZE", 4, "BUFFER_LENGTH", 4, "DECIMAL_DIGITS", 4, "NUM_PREC_RADIX", 4, "NULLABLE", 4, "REMARKS", 12, "COLUMN_DEF", 12,
				"SQL_DATA_TYPE", 4, "SQL_DATETIME_SUB", 4, "CHAR_OCTET_LENGTH", 4, "ORDINAL_POSITION", 4, "IS_NULLABLE", 12,
				"SCOPE_CATALOG", 12, "SCOPE_SCHEMA", 12, "SCOPE_TABLE", 12, "SOURCE_DATA_TYPE", 5, "IS_AUTOINCREMENT", 12,
				"IS_GENERATEDCOLUMN", 12 }, rows);
	}

	public static Cursor primaryKeys(PrimaryKeyInfo[] keys) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (PrimaryKeyInfo k : keys)
			rows.add(new Object[] { k.getCatalogName(), k.getSchemaName(), k.getTableName(), k.getColumnName(), k.getKeySeq(), k.getKeyName() });
		return build(new Object[] { "TABLE_CAT", 12, "TABLE_SCHEM", 12, "TABLE_NAME", 12, "COLUMN_NAME", 12, "KEY_SEQ", 5, "PK_NAME", 12 }, rows);
	}

	/** Imported keys are ordered by the referenced table, exported keys by the referencing one, then by KEY_SEQ. */
	public static Cursor foreignKeys(ForeignKeyInfo[] keys, boolean imported) {
		ForeignKeyInfo[] sorted = keys.clone();
		Comparator<ForeignKeyInfo> order = imported
				? Comparator.comparing(ForeignKeyInfo::getPkSchema, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
						.thenComparing(ForeignKeyInfo::getPkTable, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
				: Comparator.comparing(ForeignKeyInfo::getFkSchema, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
						.thenComparing(ForeignKeyInfo::getFkTable, Comparator.nullsFirst(Comparator.<String>naturalOrder()));
		Arrays.sort(sorted, order.thenComparing(ForeignKeyInfo::getKeySeq));
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ForeignKeyInfo k : sorted)
			rows.add(new Object[] { k.getPkCatalog(), k.getPkSchema(), k.getPkTable(), k.getPkColumn(), k.getFkCatalog(), k.getFkSchema(),
					k.getFkTable(), k.getFkColumn(), k.getKeySeq(), null, null, k.getFkName(), k.getPkName(), k.getDeferrability() });
		return build(new Object[] { "PKTABLE_CAT", 12, "PKTABLE_SCHEM", 12, "PKTABLE_NAME", 12, "PKCOLUMN_NAME", 12, "FKTABLE_CAT", 12,
				"FKTABLE_SCHEM", 12, "FKTABLE_NAME", 12, "FKCOLUMN_NAME", 12, "KEY_SEQ", 5, "UPDATE_RULE", 5, "DELETE_RULE", 5, "FK_NAME", 12,
				"PK_NAME", 12, "DEFERRABILITY", 5 }, rows);
	}

	/** A table's primary key is its unique index (tableIndexOther, ascending). */
	public static Cursor indexInfo(PrimaryKeyInfo[] keys) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (PrimaryKeyInfo k : keys)
			rows.add(new Object[] { k.getCatalogName(), k.getSchemaName(), k.getTableName(), false, null, k.getKeyName(), (short) 3,
					k.getKeySeq(), k.getColumnName(), "A", null, null, null });
		return build(new Object[] { "TABLE_CAT", 12, "TABLE_SCHEM", 12, "TABLE_NAME", 12, "NON_UNIQUE", 16, "INDEX_QUALIFIER", 12,
				"INDEX_NAME", 12, "TYPE", 5, "ORDINAL_POSITION", 5, "COLUMN_NAME", 12, "ASC_OR_DESC", 12, "CARDINALITY", -5, "PAGES", -5,
				"FILTER_CONDITION", 12 }, rows);
	}

	public static Cursor procedures(ProcedureInfo[] procedures) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ProcedureInfo p : procedures)
			rows.add(new Object[] { p.getCatalogName(), p.getSchemaName(), p.getName(), null, null, null, p.getDescription(),
					StringUtils.equalsIgnoreCase(p.getKind(), "Function") ? 2 : 1, p.getName() });
		return build(new Object[] { "PROCEDURE_CAT", 12, "PROCEDURE_SCHEM", 12, "PROCEDURE_NAME", 12, "RESERVED1", 12, "RESERVED2", 12,
				"RESERVED3", 12, "REMARKS", 12, "PROCEDURE_TYPE", 5, "SPECIFIC_NAME", 12 }, rows);
	}

	public static Cursor functions(ProcedureInfo[] functions) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ProcedureInfo p : functions)
			rows.add(new Object[] { p.getCatalogName(), p.getSchemaName(), p.getName(), p.getDescription(), 1, p.getName() });
		return build(new Object[] { "FUNCTION_CAT", 12, "FUNCTION_SCHEM", 12, "FUNCTION_NAME", 12, "REMARKS", 12, "FUNCTION_TYPE", 5,
				"SPECIFIC_NAME", 12 }, rows);
	}

	/**
	 * The parameters of procedures or functions (the catalog of a packaged routine is its package). The directions 1 (in),
	 * 2 (in/out), 4 (out) and 5 (return value) are procedureColumnIn, InOut, Out and Return; of functions they are
	 * functionColumnIn, InOut, Out (3) and Return (4).
	 */
	public static Cursor parameters(ProcedureParameter[] params, String columnPattern, boolean functions) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ProcedureParameter p : params) {
			if (!like(p.getName(), columnPattern))
				continue;
			int direction = p.getDirection();
			if (functions && direction >= 4)
				direction--;
			Object[] row = { p.getPackageName(), p.getOwner(), p.getProcedureName(), p.getName(), direction, p.getType(), p.getTypeName(),
					p.getPrecision(), p.getSize(), digits(p.getScale()), 10, p.isNullable() ? 1 : 0, p.getDescription(), p.getDefault(), null,
					null, null, p.getPosition(), p.isNullable() ? "YES" : "NO", p.getProcedureName() };
			if (functions) {
				List<Object> r = new ArrayList<Object>(Arrays.asList(row));
				r.subList(13, 16).clear();
				row = r.toArray();
			}
			rows.add(row);
		}
		Object[] columns = { functions ? "FUNCTION_CAT" : "PROCEDURE_CAT", 12, functions ? "FUNCTION_SCHEM" : "PROCEDURE_SCHEM", 12,
				functions ? "FUNCTION_NAME" : "PROCEDURE_NAME", 12, "COLUMN_NAME", 12, "COLUMN_TYPE", 5, "DATA_TYPE", 4, "TYPE_NAME", 12,
				"PRECISION", 4, "LENGTH", 4, "SCALE", 5, "RADIX", 5, "NULLABLE", 5, "REMARKS", 12, "COLUMN_DEF", 12, "SQL_DATA_TYPE", 4,
				"SQL_DATETIME_SUB", 4, "CHAR_OCTET_LENGTH", 4, "ORDINAL_POSITION", 4, "IS_NULLABLE", 12, "SPECIFIC_NAME", 12 };
		if (functions) {
			List<Object> c = new ArrayList<Object>(Arrays.asList(columns));
			c.subList(26, 32).clear();
			columns = c.toArray();
		}
		return build(columns, rows);
	}

	/** The Oracle data types the driver reads, by JDBC type and name. */
	public static Cursor typeInfo() {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (String name : OciSession.typeCodes.keySet()) {
			int type = OciSession.typeCodes.get(name)[0];
			boolean text = type == 12 || type == 1 || type == 2005 || type == 2011;
			boolean number = type == 2 || type == 3 || type == 4 || type == 6 || type == 8;
			rows.add(new Object[] { name, type, JdbcTypeDefaults.defaultPrecision(type), text ? "'" : null, text ? "'" : null, null, (short) 1, text,
					(short) (type == 2004 || type == 2005 || type == 2011 ? 0 : 3), false, false, false, name, (short) 0,
					(short) (number ? OciSession.maxPrecision : 0), null, null, 10 });
		}
		rows.sort(Comparator.comparing((Object[] r) -> (Integer) r[1]).thenComparing(r -> (String) r[0]));
		return build(new Object[] { "TYPE_NAME", 12, "DATA_TYPE", 4, "PRECISION", 4, "LITERAL_PREFIX", 12, "LITERAL_SUFFIX", 12,
				"CREATE_PARAMS", 12, "NULLABLE", 5, "CASE_SENSITIVE", 16, "SEARCHABLE", 5, "UNSIGNED_ATTRIBUTE", 16, "FIXED_PREC_SCALE", 16,
				"AUTO_INCREMENT", 16, "LOCAL_TYPE_NAME", 12, "MINIMUM_SCALE", 5, "MAXIMUM_SCALE", 5, "SQL_DATA_TYPE", 4, "SQL_DATETIME_SUB", 4,
				"NUM_PREC_RADIX", 4 }, rows);
	}

	public static Cursor udts(UdtInfo[] types) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (UdtInfo t : types)
			rows.add(new Object[] { t.getCatalogName(), t.getSchemaName(), t.getTypeName(), null, 2002, null, null });
		return build(new Object[] { "TYPE_CAT", 12, "TYPE_SCHEM", 12, "TYPE_NAME", 12, "CLASS_NAME", 12, "DATA_TYPE", 4, "REMARKS", 12,
				"BASE_TYPE", 5 }, rows);
	}
}
