package PritaVex;

/** An entry of the catalogue of JDBC drivers: the driver class it loads, and a fresh entry of its kind. */
abstract class DriverBase {
	private String driverClass;

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public abstract DriverBase newDriver();
}
