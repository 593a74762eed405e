package cdata.jdbc.oracleoci;

import PritaVex.Connection2;
import PritaVex.DriverConnection;
import PritaVex.OracleOciStatementFactory;

/** The java.sql.Connection that OracleOciDriver returns, over the engine's connection. */
public class OracleOciConnection extends DriverConnection {

	public OracleOciConnection(Connection2 connection) {
		super(connection, new OracleOciStatementFactory());
	}
}
