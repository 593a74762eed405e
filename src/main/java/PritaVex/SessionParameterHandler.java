package PritaVex;

/** Checks a session parameter before it is set with ALTER SESSION. */
interface SessionParameterHandler {
	/** Whether the parameter is to be set; a value it cannot take is logged and skipped. */
	boolean apply(String name, String value, OracleMetaConnection connection) throws Exception;
}
