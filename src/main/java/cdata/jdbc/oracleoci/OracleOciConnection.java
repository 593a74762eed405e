package cdata.jdbc.oracleoci;

import PritaVex.EngineConnection;
import PritaVex.DriverConnection;
import PritaVex.OracleOciStatementFactory;

/** The java.sql.Connection that OracleOciDriver returns, over the engine's connection. */
public class OracleOciConnection extends DriverConnection {

	public OracleOciConnection(EngineConnection connection) {
		super(connection, new OracleOciStatementFactory());
	}
}
