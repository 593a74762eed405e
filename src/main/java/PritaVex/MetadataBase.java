package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the metadata kept in a table of the engine's cache (index info, procedure parameters): the table's
 * columns, the statements that read it and the parameterized INSERT that fills it, and how its rows are read. Rows
 * are stamped with the driver's version and edition.
 */
abstract class MetadataBase {
	protected final List<ColumnDescription> columns = new ArrayList<ColumnDescription>();
	protected SelectItem table;
	protected ValueNode version;
	protected ValueNode edition;
	protected SelectStatement selectStatement;
	protected FunctionSelect emptyStatement;
	protected InsertStatement preparedStatement;
	/** The CreateTime of the rows read last. */
	protected Object createTime;

	protected void init(SelectItem table, int columnCount) {
		this.table = table;
		version = new ValueNode(ValueType.STRING, "25.0"); // OracleOciDriver's major.minor version
		edition = new ValueNode(ValueType.STRING, ProductRegistry.names[0]);
	}

	/** A column of the table: its SQL type (INTEGER, VARCHAR, BIT, TEXT or TIMESTAMP) and size. */
	protected ColumnDescription column(String name, String type, String size) {
		int jdbcType = type.equals("INTEGER") ? 4 : type.equals("BIT") ? -7 : type.equals("TEXT") ? -1 : type.equals("TIMESTAMP") ? 93 : 12;
		int length = size == null ? 0 : Integer.parseInt(size);
		return new ColumnDescription(columns.size(), "", "", table == null ? "" : table.getName(), "", name, name, jdbcType, length, length, 0, 0,
				false, false, true, true, false, false, false, null, null, new ArrayList<String>());
	}

	private static ObjectList<Expression> columnRefs(String[] names) {
		ObjectList<Expression> refs = new ObjectList<Expression>();
		if (names != null)
			for (String name : names)
				refs.add(new ColumnRef(name));
		return refs;
	}

	/** SELECT the columns (all for null) of the table WHERE where HAVING having ORDER BY orderBy. */
	protected SelectStatement createSelect(String[] names, Expression where, Expression having, String[] orderBy) {
		ObjectList<RowDescriptor> selected = new ObjectList<RowDescriptor>();
		if (names == null)
			selected.add(new DefaultRowDescriptor());
		else
			for (Expression column : columnRefs(names))
				selected.add((RowDescriptor) column);
		return new SelectStatement(selected, null, where, null, columnRefs(orderBy), false, table, null, false, having, null, false, null);
	}

	/** SELECT all the columns of the rows whose named columns have the values given (all rows for none). */
	protected FunctionSelect createSelect(String[] names, Object[] values) {
		FunctionSelect select = new FunctionSelect(null);
		select.setFrom(table);
		for (int i = 0; names != null && i < names.length; i++)
			select.setCondition(new BinaryExpression(new ColumnRef(names[i]), Operator.EQUAL, (Expression) values[i]));
		return select;
	}

	/** INSERT INTO the table the columns named with the values given (parameters or literals). */
	protected InsertStatement createParameterized(String[] names, Object[] values) {
		InsertStatement insert = new InsertStatement();
		insert.setTarget(table);
		for (int i = 0; i < names.length; i++)
			insert.getColumns().add(new ColumnRef(names[i], (Expression) values[i]));
		return insert;
	}

	/** The values of a statement's parameters, by name as the statement names them. */
	protected BoundParameterList bindParams(SelectStatement query, BoundParameterList values) {
		return values;
	}

	/** Reads what the first row tells of all: its CreateTime. */
	protected void processHeader(Object createTime) {
		this.createTime = createTime;
	}

	protected static int readInt(Cursor r, int column, int defaultValue) throws Exception {
		Object value = r.getValue(column, 4);
		return value == null ? defaultValue : ((Number) value).intValue();
	}

	protected static String readString(Cursor r, int column, String defaultValue) throws Exception {
		Object value = r.getValue(column, 12);
		return value == null ? defaultValue : value.toString();
	}

	protected static boolean readBoolean(Cursor r, int column, boolean defaultValue) throws Exception {
		Object value = r.getValue(column, 16);
		return value == null ? defaultValue : (Boolean) value;
	}
}
