package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * This represents a batch executor implementation
 */
public abstract  class BatchExecutor {
	/**
	 * List of the rows to send
	 */
	private List<BoundParameterList> rows = new ArrayList<BoundParameterList>();
    /**
	  * Owner object
	  */
	private SqlStatement owner;
	/**
	  * Statement used to send the rows.  This is created by the implementor
	  * since it knows what it's doing
	  */
	private ProcedureStatement statement;
	/**
	  * Packet sizes for each of the binds
	  */
	private int[] maxWidths;
	/**
	  * Column types for each of the binds
	  */
	private int[] columnTypes;
	/**
	  * Array of row counts for each executed row
	  */
	private int[] rowCounts;
	/**
	  * Array of errors for each executed row
	  */
	private Exception[] errors;
	
	/**
	 * Basic constructor
	 *
	 * @param owner object sending to the rows
	 * @param statement statement used to send the rows to oracle...this is 
	 * implementor specific
	 * @param binds list of bind parameters used for this row
	 */
	public BatchExecutor(SqlStatement owner,ProcedureStatement statement,BoundParameterList binds) {
		this.owner = owner;
		this.statement = statement;
		if(this.statement != null) {
			// Batch mode is switched on at construction. A null statement is accepted here and in
			// close, but execute needs one.
			this.statement.setBatchMode(true);
		}
		// Both arrays are sized from the bind list given here. addRow indexes them by bind
		// position, so no row may carry more binds than this list.
		maxWidths = new int[binds.size()];
		columnTypes= new int[binds.size()];
	}
	/**
	  * Implemented by subclasses to tell whether the statement is supported
	  */
	protected abstract boolean accept(SqlStatement statement);
	/**
	  * Determines if the specified statement can be executed properly by
	  * this blind
	  */
	public boolean matches(SqlStatement statement) {
		return accept(statement);
	}
	/**
	  * Sends a row
	  *
	  * @param row set of binds that we need to send to Oracle and add to
	  * the batch executor
	  * @param conn parent connection...used to get byte sizes
	  */
	public void addRow(BoundParameterList row,OracleMetaConnection conn) {
		BoundParameterList copy = new BoundParameterList();
		// Copy each bind, recording its type and the max packet sizes
		int index = -1;
		for(BoundParameter bind : row) {
			// The executor keeps clones, not the caller's bind objects.
			copy.add(bind.clone());
			++index;
			Object data = bind.getValue();
			if(data == null) {
				continue;
			}
			int dataType = bind.getType();
			// Only a positive type is recorded, and a later row overwrites an earlier one. A
			// column that is null in every row keeps type 0 and width 0.
			if(dataType > 0) {
				columnTypes[index] = dataType;
			}
			// Get the max packet size
			int newSize = 0;
			switch(dataType) {
				case 3 :
					// The width is the formatted length plus one. A 10-character result gives 11.
					newSize = conn.getDateFormatter().format(data).length() + 1;
					break;
				case 12 :
					// The width is twice the formatted length plus one. A 10-character result
					// gives 21.
					newSize = 2 * conn.getDateFormatter().format(data).length() + 1;
					break;
				default :
					break;
			}
			// Keeps the largest width seen across all rows.
			if(newSize > maxWidths[index]) {
				maxWidths[index] = newSize;
			}
		}
		rows.add(copy);
	}
	/**
	  * Executes the rows
	  */
	public void execute(OracleMetaConnection conn)
		throws Exception
	{
		int batchSize = conn.getBatchSize();
		// The batch size is clipped to the row count. It must be positive when rows exist, since
		// it is used as a modulus below.
		if(batchSize > rows.size()) {
			batchSize = rows.size();
		}
		statement.prepare();
		statement.sendBatch(maxWidths,batchSize + 1);
		// Now go through all of them
		rowCounts = new int[rows.size()];
		errors = new Exception[rows.size()];
		int flushSize = 1;
		for(int i = 0;i < rows.size();i++) {
			// Flushes every batchSize rows and always on the last row. With batch size 3 and 7
			// rows, flushes happen at i = 2, 5 and 6.
			boolean flush = (((flushSize % (batchSize)) == 0) || (i == (rows.size() - 1)));
			BoundParameterList cRow = rows.get(i);
			int rowCount = 0;
			Exception error = null;
			try {
				statement.sendQuery(cRow,columnTypes,flush);
				rowCount = statement.getResultCount();
			} catch(Exception exc) {
				error = exc;
			}
			errors[i] = error;
			rowCounts[i] = rowCount;
			++flushSize;
		}
		statement.close();
	}
	/**
	  * Number of rows sent
	  */
	public int size() {
		return rows.size();
	}
	/**
	  * Row count for a specific row
	  */
	public int getRowCount(int index) {
		// Valid only after execute, because the arrays are null before it and after close. An
		// out-of-range index gives 0.
		return (index < 0 || index >= rowCounts.length) ? 0 : rowCounts[index];
	}
	/**
	  * Certain batches might experience an error.  This will be null
	  * if an error didn't occur
	  */
	public Exception getError(int index) {
		// Same rule as getRowCount, but an out-of-range index gives null.
		return (index < 0 || index >= errors.length) ? null : errors[index];
	}
	/**
	  * Returns the owning statement
	  */
	public SqlStatement getOwner() {
		return owner;
	}
	/**
	  * Called by the owner when done with us somehow.  This makes sure
	  * all of the statements are closed and so forth
	  */
	public void close()
		throws Exception
	{
		if(statement != null) {
			statement.close();
		}
		rows.clear();
		rowCounts = null;
		errors = null;
		maxWidths = null;
		columnTypes = null;
	}
}
