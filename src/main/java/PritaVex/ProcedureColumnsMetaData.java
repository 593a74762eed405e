/*
 * Exposes procedure parameter metadata as a 20-column table and turns result rows into
 * `ProcedureParameter` objects. The constructor declares the columns and builds three templates: a
 * select ordered by Index, a function select, and a parameterized insert covering every column.
 * `procedureColumnsQuery` and `functionColumnsQuery` copy parts of their templates and add an
 * optional equality filter for each non-null catalog, schema or procedure name. `readRows` then
 * reads the cursor by column position.
 */
package PritaVex;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

class ProcedureColumnsMetaData extends MetadataBase {

	private SelectStatement selectQuery;
	private FunctionSelect functionQuery;
	private InsertStatement describeFormatQuery;

	public ProcedureColumnsMetaData(SelectItem infoTables)  {
		// The 20 passed to `init` equals the number of columns added below.
		init(infoTables, 20);
		
		columns.add(column("Index", "INTEGER", null));
		columns.add(column("Ordinal", "INTEGER", null));
		columns.add(column("Id", "VARCHAR", "2000"));
		
		columns.add(column("CatalogName", "VARCHAR", "512"));
		columns.add(column("SchemaName", "VARCHAR", "512"));
		columns.add(column("ProcedureName", "VARCHAR", "512"));
		columns.add(column("ParameterName", "VARCHAR", "512"));
		
		columns.add(column("ParamType", "INTEGER", null));
		columns.add(column("DataType", "INTEGER", null));
		columns.add(column("ColumnSize", "INTEGER", null));
		columns.add(column("Precision", "INTEGER", null));
		columns.add(column("Scale", "INTEGER", null));
		columns.add(column("IsNullable", "BIT", null));
		columns.add(column("IsRequired", "BIT", null));
		
		columns.add(column("DataTypeName", "VARCHAR", "512"));
		
		columns.add(column("Description", "TEXT", "5000"));

		columns.add(column("ExtraInfo", "TEXT", "10000"));
		columns.add(column("CreateTime", "TIMESTAMP", null));
		
		columns.add(column("Version", "VARCHAR", "50"));
		columns.add(column("Edition", "VARCHAR", "50"));

		// The selected columns leave out Index, Version and Edition. The position of each name
		// here is the position `readRows` reads it from, so reordering this array changes what
		// each read returns.
		String sqlAllColumns[] = new String[]{
				"Ordinal", "Id", "CatalogName", "SchemaName", "ProcedureName", 
				"ParameterName", "ParamType", "DataType", "ColumnSize", "Precision", 
				"Scale", "IsNullable", "IsRequired", "DataTypeName", "Description", 
				"ExtraInfo", "CreateTime"};

		// select * from query.
		selectQuery = createSelect(sqlAllColumns, null, null, 
				new String[]{"Index"});

		// select * from function query.
		functionQuery = createSelect((String[])null, (Object[])null);

		// desribe format query.
		describeFormatQuery = createParameterized(new String[] { "Index", 
				"Ordinal", "Id", "CatalogName", "SchemaName", "ProcedureName", 
				"ParameterName", "ParamType", "DataType", "ColumnSize", "Precision", 
				"Scale", "IsNullable", "IsRequired", "DataTypeName", "Description", 
				"ExtraInfo", "CreateTime", "Version", "Edition"}, 
				new Object[] {new ValueNode("@p0"),
						new ValueNode("@p1"), new ValueNode("@p2"), 
						new ValueNode("@p3"), new ValueNode("@p4"), 
						new ValueNode("@p5"), new ValueNode("@p6"), 
						new ValueNode("@p7"), new ValueNode("@p8"), 
						new ValueNode("@p9"), new ValueNode("@p10"), 
						new ValueNode("@p11"), new ValueNode("@p12"), 
						new ValueNode("@p13"), new ValueNode("@p14"), 
						new ValueNode("@p15"), new ValueNode("@p16"), 
						new ValueNode("@p17"), version, edition});
	}

	public QueryWithParams procedureColumnsQuery(String catalog, String schema, String procedureName) {
		SelectStatement q = new SelectStatement(null);
		q.setFrom(selectQuery.getFrom());
		q.setColumns(selectQuery.getColumns());

		BoundParameterList extensions = new BoundParameterList();
		ArrayList conditions = new ArrayList<>();

		if (catalog != null) {
			conditions.add(new BinaryExpression(new ColumnRef("CatalogName"), Operator.EQUAL, new ValueNode("@CatalogName")));
			extensions.add(new BoundParameter("CatalogName", catalog));
		}

		if (schema != null) {
			conditions.add(new BinaryExpression(new ColumnRef("SchemaName"), Operator.EQUAL, new ValueNode("@SchemaName")));
			extensions.add(new BoundParameter("SchemaName", schema));
		}

		if (procedureName != null) {
			conditions.add(new BinaryExpression(new ColumnRef("ProcedureName"), Operator.EQUAL, new ValueNode("@ProcedureName")));
			extensions.add(new BoundParameter("ProcedureName", procedureName));
		}

		// With every argument null, no condition clause is added and every row is selected.
		if (conditions.size() > 0) {
			q.addClause(ExpressionUtils.combine(conditions, BooleanOperator.And));
		}
		// The template's ORDER BY on Index is added after any condition.
		q.addClause(selectQuery.getOrderBy());

		return new QueryWithParams(new SqlStatement(q), bindParams(q, extensions));
	}

	/**
	 * Unlike `procedureColumnsQuery`, this keeps the template's own condition and writes each
	 * filter value as a string literal. The returned parameter list is therefore always empty.
	 */
	public QueryWithParams functionColumnsQuery(String catalog, String schema, String procedureName) {
		FunctionSelect q = new FunctionSelect(null);
		q.setFrom(functionQuery.getFrom());

		List conditions = new ArrayList<>();
		conditions.add(functionQuery.getCondition());

		if (catalog != null) {
			conditions.add(new BinaryExpression(
					new ColumnRef("CatalogName"), Operator.EQUAL, new ValueNode(ValueType.STRING, catalog)));
		}
		if (schema != null) {
			conditions.add(new BinaryExpression(
					new ColumnRef("SchemaName"), Operator.EQUAL, new ValueNode(ValueType.STRING, schema)));
		}
		if (procedureName != null) {
			conditions.add(new BinaryExpression(
					new ColumnRef("ProcedureName"), Operator.EQUAL, new ValueNode(ValueType.STRING, procedureName)));
		}

		q.setCondition(ExpressionUtils.combine(conditions, BooleanOperator.And));

		return new QueryWithParams(new SqlStatement(q),	new BoundParameterList());
	}

	public SqlStatement getQuery() {
		return new SqlStatement(describeFormatQuery);
	}

	public ProcedureParameter[] readRows(Cursor r) throws Exception {
		ProcedureParameterList parameters = new ProcedureParameterList();
		boolean firstRow = true;

		// One decoder is reused for the ExtraInfo text of every row.
		ExtraInfoDecoder extraDecoder = new ExtraInfoDecoder(); 
		while (r.next()) {
			if (firstRow) {
				// Only the first row's CreateTime, at position 16, is passed to `processHeader`.
				processHeader(r.getValue(16, Types.TIMESTAMP));
				firstRow = false;
			}

			// Positions 0 to 16 follow the select template's column order, so position 0 is the
			// Ordinal column.
			int index = readInt(r, 0, 0);

			String id = readString(r, 1, null);
			String catalog = readString(r, 2, null);
			String schema = readString(r, 3, null);
			String procedureName = readString(r, 4, null);
			String parameterName = readString(r, 5, null);

			int paramType = readInt(r, 6, 0);
			// Null cells take defaults: VARCHAR type, size and precision 255, scale 0, nullable
			// true, required false.
			int dataType = readInt(r, 7, Types.VARCHAR);
			int size = readInt(r, 8, 255);
			int precision = readInt(r, 9, 255);
			int scale = readInt(r, 10, 0);

			boolean nullable = readBoolean(r, 11, true);
			boolean required = readBoolean(r, 12, false);
			String dataTypeName = readString(r, 13, null);

			String description = readString(r, 14, null);

			String extraInfoText = readString(r, 15, null);
			ProcedureParameter p = new ProcedureParameter(index, id, catalog, schema, procedureName,
					parameterName, paramType, dataType, size, precision,
					scale, nullable, required, dataTypeName, description,
					extraDecoder.decode(extraInfoText));

			parameters.add(p);
		}

		return parameters.toArray();
	}
}
