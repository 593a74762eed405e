/*
 * A java.util.Timer with a fixed thread name; stop cancels it, which drops any scheduled tasks.
 */
package PritaVex;

import java.util.Timer;

class ServiceTimer extends Timer {
	public ServiceTimer() {
		super( "RemotingdTimer" );
	}

	public void stop() {
		cancel();
	}
}
