package PritaVex;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** The JDBC description of the columns of a result, read from their ColumnMeta (columns are numbered from 1). */
public class DriverResultSetMetaData implements ResultSetMetaData {
	private final ColumnMeta[] columns;

	public DriverResultSetMetaData(ColumnMeta[] columns) {
		this.columns = columns == null ? new ColumnMeta[0] : columns;
	}

	private ColumnMeta column(int column) throws SQLException {
		if (column < 1 || column > columns.length)
			throw new SQLException("Column index " + column + " is out of range.", "07009");
		return columns[column - 1];
	}

	private static boolean isText(int type) {
		return type == 1 || type == 12 || type == -1 || type == -9 || type == -15 || type == -16 || type == 2005 || type == 2011;
	}

	private static boolean isNumber(int type) {
		return type == -6 || type == 5 || type == 4 || type == -5 || type == 6 || type == 7 || type == 8 || type == 2 || type == 3;
	}

	@Override
	public int getColumnCount() throws SQLException { return columns.length; }
	@Override
	public boolean isAutoIncrement(int column) throws SQLException { return column(column).isAutoIncrement(); }
	@Override
	public boolean isCaseSensitive(int column) throws SQLException { return isText(column(column).getJavaType()); }
	@Override
	public boolean isSearchable(int column) throws SQLException { return column(column).isSearchable(); }
	@Override
	public boolean isCurrency(int column) throws SQLException { column(column); return false; }
	@Override
	public int isNullable(int column) throws SQLException { return column(column).isNullable() ? columnNullable : columnNoNulls; }
	@Override
	public boolean isSigned(int column) throws SQLException { return isNumber(column(column).getJavaType()); }
	@Override
	public int getColumnDisplaySize(int column) throws SQLException { return column(column).getDisplaySize(); }
	@Override
	public String getColumnLabel(int column) throws SQLException { return column(column).getLabel(); }
	@Override
	public String getColumnName(int column) throws SQLException { return column(column).getName(); }
	@Override
	public String getSchemaName(int column) throws SQLException { return StringUtils.defaultIfNull(column(column).getSchema(), ""); }

	/** The precision of a number, else the column size. */
	@Override
	public int getPrecision(int column) throws SQLException {
		ColumnMeta c = column(column);
		return isNumber(c.getJavaType()) ? Math.max(c.getPrecision(), 0) : c.getSize();
	}

	@Override
	public int getScale(int column) throws SQLException { return Math.max(column(column).getScale(), 0); }
	@Override
	public String getTableName(int column) throws SQLException { return StringUtils.defaultIfNull(column(column).getTable(), ""); }
	@Override
	public String getCatalogName(int column) throws SQLException { return StringUtils.defaultIfNull(column(column).getCatalog(), ""); }
	@Override
	public int getColumnType(int column) throws SQLException { return column(column).getJavaType(); }

	/** The database's type name (NATIVE_TYPE_NAME), else the JDBC one. */
	@Override
	public String getColumnTypeName(int column) throws SQLException {
		ColumnMeta c = column(column);
		String name = c.getProperty("NATIVE_TYPE_NAME");
		if (!StringUtils.isNullOrEmpty(name))
			return name;
		try {
			return JDBCType.valueOf(c.getJavaType()).getName();
		} catch (IllegalArgumentException e) {
			return "OTHER";
		}
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException { return column(column).isReadOnly(); }
	@Override
	public boolean isWritable(int column) throws SQLException { return !column(column).isReadOnly(); }
	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException { column(column); return false; }

	@Override
	public String getColumnClassName(int column) throws SQLException {
		switch (column(column).getJavaType()) {
			case -7: case 16: return "java.lang.Boolean";
			case -6: return "java.lang.Byte";
			case 5: return "java.lang.Short";
			case 4: return "java.lang.Integer";
			case -5: return "java.lang.Long";
			case 6: case 7: return "java.lang.Float";
			case 8: return "java.lang.Double";
			case 2: case 3: return "java.math.BigDecimal";
			case 91: return "java.sql.Date";
			case 92: return "java.sql.Time";
			case 93: return "java.sql.Timestamp";
			case -2: case -3: case -4: return "[B";
			case 2004: return "java.sql.Blob";
			case 2005: return "java.sql.Clob";
			case 2011: return "java.sql.NClob";
			case 2012: return "java.sql.ResultSet";
			case -99: case 1111: case 2002: return "java.lang.Object";
			default: return "java.lang.String";
		}
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException { return ProxyWrapper.unwrap(iface, this); }

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return ProxyWrapper.isWrapperFor(iface, this); }
}
