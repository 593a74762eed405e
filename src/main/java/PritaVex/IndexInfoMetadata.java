/*
 * Defines a 15-column index-info result and the statements built over it, and turns cursor rows
 * back into IndexInfo objects. The constructor sets up the columns, a select of every column
 * except Index, a parameterless select, and a parameterized statement whose last two slots take
 * the version and edition values. readRows then walks a cursor whose columns follow that select's
 * order.
 */
package PritaVex;

/** Implementation of the function that provides index info. */
class IndexInfoMetadata extends MetadataBase {

	public IndexInfoMetadata(SelectItem context) {
		init(context, 15);

		// Define columns.
		columns.add(column("Index", "INTEGER", null));
		columns.add(column("Ordinal", "INTEGER", null));
		columns.add(column("CatalogName", "VARCHAR", "512"));
		columns.add(column("SchemaName", "VARCHAR", "512"));
		columns.add(column("TableName", "VARCHAR", "512"));
		columns.add(column("ColumnName", "VARCHAR", "512"));
		columns.add(column("IndexName", "VARCHAR", "512"));
		columns.add(column("SortOrder", "VARCHAR", "20"));
		columns.add(column("IsUnique", "BIT", null));
		columns.add(column("IsPrimary", "BIT", null));
		columns.add(column("Type", "INTEGER", null));
		columns.add(column("ExtraInfo", "TEXT", "10000"));
		columns.add(column("CreateTime", "TIMESTAMP", null));
		columns.add(column("Version", "VARCHAR", "50"));
		columns.add(column("Edition", "VARCHAR", "50"));

		// Create the statement that implements the behavior.
		selectStatement = createSelect(new String[] {
			"Ordinal", "CatalogName", "SchemaName", "TableName", "ColumnName",
			"IndexName", "SortOrder", "IsUnique", "IsPrimary", "Type",
			"ExtraInfo", "CreateTime", "Version", "Edition",
		},
		null, null, new String[] { "Index" });

		// Create the parameter-less statement.
		emptyStatement = createSelect((String[]) null, (Object[]) null);

		// Slots @p0 to @p12 cover Index through CreateTime in order. Version and Edition are
		// filled from the inherited version and edition values instead of parameters.
		preparedStatement = createParameterized(
			new String[] {
				"Index", "Ordinal", "CatalogName", "SchemaName", "TableName",
				"ColumnName", "IndexName", "SortOrder", "IsUnique", "IsPrimary",
				"Type", "ExtraInfo", "CreateTime", "Version", "Edition",
			},
			new Object[] {
				new ValueNode("@p0"), new ValueNode("@p1"),
				new ValueNode("@p2"), new ValueNode("@p3"),
				new ValueNode("@p4"), new ValueNode("@p5"),
				new ValueNode("@p6"), new ValueNode("@p7"),
				new ValueNode("@p8"), new ValueNode("@p9"),
				new ValueNode("@p10"), new ValueNode("@p11"),
				new ValueNode("@p12"), version, edition, });
	}

	// **********************************************************

	/** Reads rows from a cursor and returns the equivalent POJO list. */
	public IndexInfo[] readRows(Cursor source) throws Exception {
		// Create the result collection.
		ResultList result = new ResultList();
		ExtraInfoDecoder mapper = new ExtraInfoDecoder();

		boolean first = true;
		while (source.next()) {

			if (first) {
				// CreateTime is read only from the first row, as JDBC type 93 (TIMESTAMP), and
				// handed to processHeader; the values in later rows are not read.
				processHeader(source.getValue(11, 93));
				first = false;
			}

			// Indexes follow the select order, which omits Index, so 0 is Ordinal and 10 is
			// ExtraInfo. Type codes 4, 12 and 16 are the JDBC INTEGER, VARCHAR and BOOLEAN codes.
			// The casts unbox, so the integer and boolean columns must not be null.
			int seq = (Integer) source.getValue(0, 4);
			String cat = (String) source.getValue(1, 12);
			String schema = (String) source.getValue(2, 12);
			String table = (String) source.getValue(3, 12);
			String col = (String) source.getValue(4, 12);
			String name = (String) source.getValue(5, 12);
			String order = (String) source.getValue(6, 12);
			boolean unique = (Boolean) source.getValue(7, 16);
			boolean primary = (Boolean) source.getValue(8, 16);
			int type = (Integer) source.getValue(9, 4);
			String extraInfoText = (String) source.getValue(10, 12);

			// IndexInfo takes the index name before the column name, the reverse of the cursor
			// order.
			IndexInfo info = new IndexInfo(cat, schema, table,
				name, col, unique, primary, type, order, seq,
				mapper.decode(extraInfoText));

			result.add(info);
		}

		return result.toArray();
	}
}
