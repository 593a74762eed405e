package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** Rows held in memory under the given columns; values are read as their column's type. */
public class MemoryResultSet implements Cursor {
	private final ColumnDescription[] columns;
	private final ValueFormatter formatter;
	private final ValueConverter converter = new ValueConverter();
	private final List<Object[]> rows = new ArrayList<Object[]>();
	private int position = -1;

	public MemoryResultSet(ColumnDescription[] columns, ValueFormatter formatter) {
		this.columns = columns;
		this.formatter = formatter;
	}

	public void addRow(Object[] row) {
		rows.add(row);
	}

	@Override
	public boolean previous() throws Exception {
		if (position < 0)
			return false;
		return --position >= 0;
	}

	@Override
	public boolean next() throws Exception {
		if (position >= rows.size())
			return false;
		return ++position < rows.size();
	}

	@Override
	public boolean move(int rows) throws Exception {
		position = Math.max(-1, Math.min(this.rows.size(), position + rows));
		return position >= 0 && position < this.rows.size();
	}

	@Override
	public void close() throws Exception {
		rows.clear();
		position = -1;
	}

	@Override
	public ColumnMeta[] getColumns() throws Exception {
		return columns;
	}

	@Override
	public Object getValue(int column) throws Exception {
		return getValue(column, columns[column].getJavaType());
	}

	/** The value as javaType; text is read with the formatter. */
	@Override
	public Object getValue(int column, int javaType) throws Exception {
		Object[] row = rows.get(position);
		Object value = column < row.length ? row[column] : null;
		if (value instanceof String && formatter != null && javaType != 12)
			return formatter.convert((String) value, javaType, columns[column].getMaxLength());
		return converter.convert(value, javaType, 0, null);
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setListener(CursorListener listener) {
	}
}
