package PritaVex;

/**
 * Receives stream data for rows.
 */
public interface EventSink
{
	/**
	 * Sets a string element in the list of string elements stored here
	 *
	 * @param streamName the name of the stream reference...when a column is
	 * defined as a stream, this name is passed back
	 * @param rowId rowid of the row which we will set the data on
	 * @param str the string element to set
	 */
	public void setString(String streamName,int rowId,String str);
	/**
	 * Appends a string element to the list of string elements stored here
	 *
	 * @param streamName the name of the stream reference...when a column is
	 * defined as a stream, this name is passed back
	 * @param rowId rowid of the row which we will append the data to
	 * @param str the string element to append
	 */
	public void appendString(String streamName,int rowId,String str);
	/**
	 * Inserts a string element into the list of string elements stored here
	 *
	 * @param streamName the name of the stream reference...when a column is
	 * defined as a stream, this name is passed back
	 * @param rowId rowid of the row which we will insert the data into
	 * @param str the string element to insert
	 */
	public void insertString(String streamName,int rowId,String str);
	/**
	 * Sets boolean values for a row
	 */
	public void setBooleans(String streamName,int rowId,boolean[] values);
	/**
	 * Sets byte data for a stream
	 *
	 * @param streamName the name of the stream reference...when a column is
	 * defined as a stream, this name is passed back
	 * @param b the byte array containing data to set
	 * @param start/length specification of bytes that will be set
	 */
	public void setBytes(String streamName,byte[] b,int start,int length);
	/**
	 * Appends byte data to a stream
	 *
	 * @param streamName the name of the stream reference...when a column is
	 * defined as a stream, this name is passed back
	 * @param b the byte array containing data to append
	 * @param start/length specification of bytes that will be appended
	 */
	public void appendBytes(String streamName,byte[] b,int start,int length);
	/**
	 * Sets a supplied property
	 */
	public void setProperty(Object prop,String stringData);
}
