/*
 * Receives numbered log messages and updates of the queue count and outgoing packet count.
 */
package PritaVex;

public abstract interface LogListener {
	public abstract void onMessage( int logMessageId, String logMessage );

	public abstract void onCount( long queueCount, int packetsInOutg );
}
