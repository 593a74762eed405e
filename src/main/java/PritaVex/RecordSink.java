/*
 * A log target for leveled messages and for text or binary records tagged with a type and
 * direction.
 */
package PritaVex;

public abstract interface RecordSink {
	public abstract void logMessage( int level, String message );

	public abstract void logRecord( String type, String direction, String data, String packetType );

	public abstract void logBinaryRecord( String type, String direction, String header, byte[] data );
}
