package PritaVex;

/** Session-wide flags of a connection. */
public class SessionSettings {
	private boolean driverConfigOnly;

	/** The connection only carries the driver's configuration (a "config:" URL): it does not reach the server. */
	public void setDriverConfigOnly(boolean value) { driverConfigOnly = value; }
	public boolean isDriverConfigOnly() { return driverConfigOnly; }
}
