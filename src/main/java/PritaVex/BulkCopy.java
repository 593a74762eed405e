package PritaVex;

import java.sql.PreparedStatement;

/**
 * Writes the rows of a reader to a table in one statement: an INSERT of the mapped columns, whose rows
 * are sent as JDBC batches of the given size (0 sends each write as one batch).
 */
public class BulkCopy {
	private final ConnectionSource connection;
	private final int batchSize;
	private SelectItem table;
	private ColumnMeta[] columns;

	public BulkCopy(ConnectionSource connection, int batchSize) {
		this.connection = connection;
		this.batchSize = batchSize;
	}

	public void setTable(SelectItem table) {
		this.table = table;
	}

	public String getTableName() {
		return table.getName();
	}

	/** The target columns the values of each row go to, in order. */
	public void setColumnMappings(ColumnMeta[] columns) {
		this.columns = columns;
	}

	public ColumnMeta[] getColumns() {
		return columns;
	}

	public void write(BulkDataReader reader) throws Exception {
		InsertStatement insert = new InsertStatement();
		insert.setTarget(table);
		ObjectList<ColumnRef> list = new ObjectList<ColumnRef>();
		for (int i = 0; i < columns.length; i++)
			list.add(new ColumnRef(columns[i].getName(), new ValueNode("@p" + (i + 1))));
		insert.setColumns(list);
		try (PreparedStatement statement = connection.getConnection().prepareStatement(connection.toSql(insert))) {
			int pending = 0;
			while (reader.read()) {
				for (int i = 0; i < reader.getFieldCount(); i++)
					statement.setObject(i + 1, reader.getValue(i), columns[i].getType());
				statement.addBatch();
				if (++pending == batchSize) {
					statement.executeBatch();
					pending = 0;
				}
			}
			if (pending > 0)
				statement.executeBatch();
		}
	}
}
