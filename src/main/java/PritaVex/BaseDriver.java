package PritaVex;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;

/** The base of the driver classes: registers the driver with DriverManager and checks property names. */
public abstract class BaseDriver {
	private static final HashSet<Class<?>> registered = new HashSet<Class<?>>();

	/** The first instance of each driver class (the one DriverManager's service loader makes) registers it. */
	protected BaseDriver() throws SQLException {
		synchronized (registered) {
			if (registered.add(getClass()))
				DriverManager.registerDriver((Driver) this);
		}
	}

	/** Refuses a connection property name that is not among the known ones. */
	protected void validateProperty(HashSet<String> knownProperties, String name) throws SQLException {
		if (!knownProperties.contains(name))
			throw new SQLException("The connection property '" + name + "' is not supported by this driver. "
					+ "Check its spelling, or use the 'novalidation:' URL prefix to pass it on unchecked.", "08001");
	}
}
