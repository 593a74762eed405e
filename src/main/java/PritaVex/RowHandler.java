/*
 * Callback that gets each row's buffer, id and not-null flags; isDone reports completion.
 */
package PritaVex;

public interface RowHandler {
	
	 void handleRow(RowDescriptor row, byte[] buf, Object rowId, boolean[] notNulls);
	 
	 boolean isDone();
}
