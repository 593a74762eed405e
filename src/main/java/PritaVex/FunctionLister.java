package PritaVex;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists packaged and standalone functions from ALL_ARGUMENTS.
 */
class FunctionLister extends ArgumentQueryBase {

	/**
	 * Create a FunctionLister
	 * @param owner query filter value for the function owner
	 * @param packageName query filter value for package name
	 * @param functionName query filter value for function name
	 * @param connection the catalog context
	 */
	public FunctionLister(String owner, String packageName, String functionName, OracleMetaConnection connection) throws Exception {
		super(connection);
		// query that returns all packaged and standalone functions that match the filters
		String query = buildFunctionQuery(owner, packageName, functionName, connection);
		// The query is rewritten to DBA views when the connection asks for them.
		execute(DictionaryViews.rewrite(query, connection.isUseDbaViews()));
	}

	/**
	 * Returns the kind of catalog objects this lister produces.
	 * @return the lister kind
	 */
	@Override
	protected int getQueryType() {
		return QueryTypes.FUNCTIONS;
	}
	
	private String buildFunctionQuery(String owner, String packageName, String functionName, OracleMetaConnection connection) {
		StringBuilder sql = new StringBuilder();
		// In ALL_ARGUMENTS a function's return value is a top-level row with no argument name and
		// direction OUT, so this selects functions and leaves out procedures.
		sql.append("SELECT TO_NCHAR(OWNER), TO_NCHAR(OBJECT_NAME), TO_NCHAR(PACKAGE_NAME) FROM ALL_ARGUMENTS WHERE (DATA_LEVEL=0) AND (ARGUMENT_NAME IS NULL) AND (IN_OUT='OUT')");
		
		if (!StringUtils.isEmpty(owner)) {
    		// Owner and function name are matched with LIKE so patterns apply; the package name
    		// must match exactly. Empty filters add no condition.
    		sql.append(" AND (OWNER LIKE :").append(bindString(owner, true)).append(")");
		}
		
		if (!StringUtils.isEmpty(packageName)) {
			sql.append(" AND (PACKAGE_NAME = :").append(bindString(packageName, false)).append(")");
		}
		
		if (!StringUtils.isEmpty(functionName)) {
			sql.append(" AND (OBJECT_NAME LIKE :").append(bindString(functionName, true)).append(")");
		}
		
		// Restricts owners to the browsable schemas when any are configured.
		if (connection.getBrowsableSchemas().size() > 0) {
			sql.append(" AND (OWNER ");
			appendInList(sql, connection);
			sql.append(")");
		}
		
		return sql.toString();
	}
	
	/**
	 * Returns the functions.
	 *
	 * @param schemaName The schema name used for standalone functions
	 * @return The list of functions
	 * @throws Exception If an error occurs
	 */
	public ProcedureInfo[] getFunctions(String schemaName) throws Exception {
		runQuery();
		List<ProcedureInfo> functions = new ArrayList<ProcedureInfo>();
		
		while(hasNext()) {
			String owner = (String) getValue(0, Types.VARCHAR);
			String name = (String) getValue(1, Types.VARCHAR);
			String packageName = (String) getValue(2, Types.VARCHAR);
			List<String> properties = new ArrayList<String>();
			
			properties.add("ORCLPackageName");
			properties.add(packageName);
			
			// Rows with no package name are standalone functions and get schemaName as their
			// package; the type reads "Standalone function" or "Packaged function".
			functions.add(new ProcedureInfo(
					StringUtils.isEmpty(packageName) ? schemaName : packageName,
					owner, name, "Function", 
					(StringUtils.isEmpty(packageName) ? "Standalone " : "Packaged ") + "Function".toLowerCase(),
					properties));
		}
		
		return functions.toArray(new ProcedureInfo[functions.size()]);
	}
}
