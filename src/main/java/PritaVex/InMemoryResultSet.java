/*
 * Materializes the rows of a VALUES clause into a forward-only cursor. Each row expression is
 * unpacked into constants, which are converted to the SQL types inferred from the first row;
 * next() then walks the list. Column names come from the clause where given, otherwise Column0,
 * Column1 and so on.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

public class InMemoryResultSet implements Cursor {
  private List<Object[]> rows;
  private final ObjectList<RowDescriptor> columnNames;
  private int cursor = -1;
  private ColumnMeta[] columns;
  private final ValueConverter converter = new ValueConverter();

  private InMemoryResultSet(ObjectList<RowDescriptor> names, ObjectList<RowDescriptor> values) {
    this.columnNames = names != null ? names : new ObjectList<>();
    this.buildRows(values);
  }

  private void buildRows(ObjectList<RowDescriptor> values) {
    int count = values.size();
    this.rows = new ArrayList<>(count);

    for(int row = 0; row < count; ++row) {
      RowDescriptor value = values.get(row);
      Object[] rowData = null;
      if (value instanceof RowExpr) {
        RowDescriptor[] items = ((RowExpr)value).getItems();
        rowData = new Object[items.length];
        // Column metadata is built from the first row only, so later rows are converted to the
        // first row's types and must be no wider.
        if (row == 0) {
          this.columns = new ColumnMeta[items.length];
        }

        for(int col = 0; col < items.length; ++col) {
          if (row == 0) {
            int type = items[col].getConstant().getSqlType();
            // The default name is the position; for example, a third column with no listed name
            // becomes Column2.
            String name = "Column" + col;
            if (col < this.columnNames.size()) {
              name = ((ColumnRef)this.columnNames.get(col)).getName();
            }

            this.columns[col] = ColumnDescription.describe(col, null, null, name, name, new ColumnMeta(name, type, col));
          }

          Object item = items[col].getConstant().getValue();

          try {
            rowData[col] = this.converter.convert(item, this.columns[col].getSqlType(), this.columns[col].getScale(), "");
          } catch (Exception e) {
            // an unconvertible value leaves the cell empty
          }
        }
      } else if (value != null) {
        // A row that is a single expression rather than a RowExpr becomes a one-column row. A null
        // row is stored as a null array.
        if (row == 0) {
          String name = "Column0";
          if (this.columnNames.size() > 0) {
            name = ((ColumnRef)this.columnNames.get(0)).getName();
          }

          this.columns = new ColumnMeta[]{ColumnDescription.describe(0, null, null, name, name, new ColumnMeta(name, value.getConstant().getSqlType(), 0))};
        }

        rowData = new Object[1];
        Object item = value.getConstant().getValue();

        try {
          rowData[0] = this.converter.convert(item, this.columns[0].getSqlType(), this.columns[0].getScale(), "");
        } catch (Exception e) {
          // an unconvertible value leaves the cell empty
        }
      }

      this.rows.add(rowData);
    }

  }

  public static Cursor create(ValuesClause clause) {
    return new InMemoryResultSet(clause.getColumnNames(), clause.getRows());
  }

  @Override
  public boolean previous() throws Exception {
    return false;
  }

  /**
   * Starts before the first row, and each call advances once; for example, with 2 rows it returns
   * true, true, then false.
   */
  @Override
  public boolean next() throws Exception {
    ++this.cursor;
    return this.cursor < this.rows.size();
  }

  @Override
  public boolean move(int position) throws Exception {
    if (position == -1) {
      this.cursor = -1;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void close() throws Exception {
  }

  @Override
  public ColumnMeta[] getColumns() throws Exception {
    return this.columns;
  }

  @Override
  public Object getValue(int index) throws Exception {
    // An out-of-range index gives null. The value comes from the current row, so next() must have
    // returned true first. The overload returns the same stored value whatever sqlType is.
    return index >= 0 && index < this.getColumnCount() ? this.rows.get(this.cursor)[index] : null;
  }

  @Override
  public Object getValue(int index, int sqlType) throws Exception {
    return index >= 0 && index < this.getColumnCount() ? this.rows.get(this.cursor)[index] : null;
  }

  @Override
  public int getColumnCount() {
    return this.columns.length;
  }

  @Override
  public int getResultCount() throws Exception {
    return -1;
  }

  @Override
  public void setListener(CursorListener listener) {
  }
}
