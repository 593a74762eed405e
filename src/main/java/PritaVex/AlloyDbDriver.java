/*
 * Supplies DriverBase with the AlloyDB JDBC driver class name, set on construction, and builds
 * fresh instances through newDriver.
 */
package PritaVex;

class AlloyDbDriver extends DriverBase {
	public AlloyDbDriver() {
		super.setDriverClass( "cdata.jdbc.alloydb.AlloyDBDriver"  );
	}

	@Override
	public String getDriverClass() {
		return "cdata.jdbc.alloydb.AlloyDBDriver"  ;
	}

	@Override
	public DriverBase newDriver() {
		return new AlloyDbDriver();
	}
}
