package PritaVex;

public interface RowHandler {
	
	 void handleRow(RowData row, byte[] buf, Object rowId, boolean[] notNulls);
	 
	 boolean isDone();
}
