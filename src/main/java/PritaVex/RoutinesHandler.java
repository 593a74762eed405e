package PritaVex;

/** INFORMATION_SCHEMA.ROUTINES: the procedures and functions of ALL_PROCEDURES, standalone and packaged. */
class RoutinesHandler extends SystemTableHandler {
	RoutinesHandler(QueryContext context, ColumnDescription[] columns) {
		super(context, columns, "FROM ALL_PROCEDURES P WHERE P.PROCEDURE_NAME IS NOT NULL OR P.OBJECT_TYPE IN ('PROCEDURE', 'FUNCTION')",
				"SPECIFIC_NAME=COALESCE(P.PROCEDURE_NAME, P.OBJECT_NAME)", "ROUTINE_CATALOG={catalog}", "ROUTINE_SCHEMA=P.OWNER",
				"ROUTINE_NAME=COALESCE(P.PROCEDURE_NAME, P.OBJECT_NAME)",
				"ROUTINE_TYPE=CASE WHEN P.OBJECT_TYPE = 'FUNCTION' THEN 'FUNCTION' ELSE 'PROCEDURE' END", "ROUTINE_BODY='SQL'");
	}
}
