/*
 * Inserts rows read from a cursor into a table, either through a bulk-copy object obtained from
 * the connection or, when the connection returns none, through the inherited prepared-statement
 * batching. execute holds the connection's lock for the whole run: it prepares the statement, sets
 * up the bulk copy, then runs insertRows inside a transaction bracketed by the connection's
 * beforeInsert and afterInsert hooks. The addBatch and flushBatch overrides pick their path by
 * whether the bulkCopy field is set; in bulk mode, rows wait in batchRows between the two calls.
 */
package PritaVex;

import java.sql.PreparedStatement;
import java.util.Vector;

class BulkInsertStatement extends InsertExecutor {
  /**
   * Rows buffered in bulk-copy mode only. It is created on the first addBatch and cleared after
   * each flush, so it holds just the rows not yet written.
   */
  private Vector<Vector> batchRows;

  public BulkInsertStatement(ValueConverter converter, ConnectionSource connection, int objectNo) {
    super(converter, connection, objectNo);
  }

  @Override
  public InsertResult execute(Cursor cursor, SelectItem sourceTbl, ColumnMeta[] targetCols,
      Integer[] indices, InsertOptions args) throws Exception {
    InsertResult result = null;
    PreparedStatement statement = null;
    try {
      // Preparation, bulk-copy setup and the whole transaction run while holding the connection's
      // lock, so code that synchronizes on the same lock cannot interleave with this insert.
      Object mutex = connection.getLock();
      synchronized (mutex) {
        statement = prepareStatement(sourceTbl, targetCols, indices, args);
        // Only the copy is clamped and passed to insertRows, for example an offset of -5 becomes
        // 0; args itself still supplies the transaction mode and the hook arguments.
        InsertOptions bounds = args.copy();

        if(bounds.offset < 0) {
          bounds.offset = 0;
        }

        // Create bulk insert object.
        bulkCopy = connection.createBulkCopy(args.bulkCopyMode, args.bulkCopyOptions);
        // When createBulkCopy returns null, the column mapping and the log message are skipped,
        // and addBatch and flushBatch fall back to the superclass's statement path.
        if(bulkCopy != null) {
          bulkCopy.setTable(sourceTbl);
          bulkCopy.setColumnMappings(InsertHelper.mapColumns(targetCols, indices));
          if(logger != null) {
            String sourceName = LogSource.DEFAULT.forName(connection.getName()).withPrefix("[Insert Mode]");
            logger.logMessage(5, sourceName, "Use the BulkCopy mode to insert data to table {0}", bulkCopy.getTableName());
          }
        }

        // The transaction state from before the insert is passed to restoreTransaction in the
        // finally block, which runs after either the commit or the rollback.
        boolean hasTransaction = connection.isInTransaction();
        try {
          // Ensure that the data commands are wrapped in a transaction
          InsertHelper.beginTransaction(connection, false, args.transactionMode, logger);
          try {
            connection.beforeInsert(sourceTbl, args);
            result = insertRows(statement, cursor, targetCols, indices, bounds);
          } finally {
            connection.afterInsert(sourceTbl, args);
          }
          // The commit is reached only when insertRows and afterInsert both finish without an
          // exception.
          InsertHelper.commitTransaction(connection, false, args.transactionMode, logger);
        } catch(Exception e) {
          // Any failure, including one thrown by the commit itself, is rolled back and then
          // rethrown unchanged, so the caller sees the original error.
          InsertHelper.rollbackTransaction(connection, true, args.transactionMode, logger, e);
          throw e;
        } finally {
          InsertHelper.restoreTransaction(connection, hasTransaction);
        }
      }
    } finally {
      // The statement is closed after the lock is released, whether the insert succeeded or
      // failed.
      if(statement != null) {
        statement.close();
      }
    }

    // If insertRows returns null, the caller still gets an empty InsertResult.
    if(result == null) {
      result = new InsertResult();
    }
    return result;
  }

  @Override
  protected String buildInsertSql(SelectItem sourceTbl, ColumnMeta[] targetCols,
      Integer[] indices, InsertOptions args) throws Exception {
    // Map each mapped target column to a positional parameter
    ObjectList<ColumnRef> selList = new ObjectList<ColumnRef>();
    for(int i = 0; i < indices.length; i++) {
      if(indices[i].intValue() != -1) {
        String name = targetCols[indices[i].intValue()].getName();
        String as = "@p" + (i + 1);
        ColumnRef colItem = new ColumnRef(name, new ValueNode(as));
        selList.add(colItem);
      }
    }

    // Create an insert statement for the target table with the column list.
    InsertStatement insertSql = new InsertStatement();
    insertSql.setTarget(sourceTbl);
    insertSql.setColumns(selList);

    // Create a SQL statement for inserting data into a table
    return connection.toSql(insertSql);
  }

  /**
   * In bulk mode, the buffered rows are wrapped in a cursor shaped by the bulk copy's columns and
   * written through a BulkDataReader. rowCount is set to the number of buffered rows, and then the
   * buffer is cleared. With nothing buffered, it returns an empty result and writes nothing.
   */
  @Override
  protected InsertResult flushBatch(PreparedStatement statement) throws Exception {
    InsertResult result = null;
    if(bulkCopy == null) {
      return super.flushBatch(statement);
    } else {
      result = new InsertResult();
      if(batchRows != null && batchRows.size() > 0) {
        // Use the BulkCopy mode to bulk load data to a table
        RowSetBuilder builder = new RowSetBuilder(connection.driver, null);
        Cursor cursor = builder.build(bulkCopy.getColumns(), batchRows).getCursor();
        BulkDataReader bulkReader = new BulkDataReader(cursor, connection.getSettings());
        bulkCopy.write(bulkReader);

        result.rowCount = batchRows.size();

        batchRows.clear();
      }
    }
    return result;
  }

  /**
   * In bulk mode, values are copied one by one into a new row. Neither the types array nor the
   * statement is used on this path.
   */
  @Override
  protected void addBatch(PreparedStatement statement, Object[] values, int[] types)
      throws Exception {
    if(bulkCopy == null) {
      super.addBatch(statement, values, types);
    } else {
      if(batchRows == null) {
        batchRows = new Vector<Vector>();
      }

      Vector row = new Vector();
      for(int i = 0; i < values.length; i++) {
        row.add(values[i]);
      }
      batchRows.add(row);
    }
  }
}
