package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** Lists the schemas (the database users) from ALL_USERS. */
class SchemaQuery extends ArgumentQueryBase {

	public SchemaQuery(OracleMetaConnection con) throws Exception {
		super(con);
		execute(DictionaryViews.rewrite("SELECT TO_NCHAR(USERNAME) FROM ALL_USERS ORDER BY 1", con.isUseDbaViews()));
	}

	@Override
	protected int getQueryType() {
		return QueryTypes.SCHEMAS;
	}

	public SchemaInfo[] fetchSchemas(String catalog) throws Exception {
		runQuery();
		List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();
		while (hasNext())
			schemas.add(new SchemaInfo(catalog, (String) getValue(0, 12)));
		return schemas.toArray(new SchemaInfo[schemas.size()]);
	}
}
