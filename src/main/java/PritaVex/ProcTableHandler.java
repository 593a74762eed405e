package PritaVex;

/** mysql.proc: the procedures and functions of ALL_PROCEDURES. */
class ProcTableHandler extends SystemTableHandler {
	ProcTableHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_PROCEDURES P WHERE P.PROCEDURE_NAME IS NOT NULL OR P.OBJECT_TYPE IN ('PROCEDURE', 'FUNCTION')",
				"db=P.OWNER", "name=COALESCE(P.PROCEDURE_NAME, P.OBJECT_NAME)",
				"type=CASE WHEN P.OBJECT_TYPE = 'FUNCTION' THEN 'FUNCTION' ELSE 'PROCEDURE' END",
				"specific_name=COALESCE(P.PROCEDURE_NAME, P.OBJECT_NAME)", "language='SQL'");
	}
}
