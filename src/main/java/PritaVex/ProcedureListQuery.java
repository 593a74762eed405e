/*
 * Lists stored procedures and functions from the ALL_PROCEDURES dictionary view and turns each row
 * into a ProcedureInfo. The constructor builds the SQL with a bind variable for each non-empty
 * filter, rewrites it according to isUseDbaViews, and passes it to execute. getProcedures calls
 * runQuery and reads the rows.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

class ProcedureListQuery extends ArgumentQueryBase {
  public ProcedureListQuery(String ownerPattern, String packageName, String procedurePattern, OracleMetaConnection connection) throws Exception {
    super(connection);
    String query = this.buildQuery(ownerPattern, packageName, procedurePattern, connection);
    this.execute(DictionaryViews.rewrite(query, connection.isUseDbaViews()));
  }

  @Override
  protected int getQueryType() {
    return QueryTypes.PROCEDURES;
  }

  private String buildQuery(String ownerPattern, String packageName, String procedurePattern, OracleMetaConnection connection) {
    StringBuilder builder = new StringBuilder();
    // The name falls back to OBJECT_NAME for standalone routines. The fourth column carries the
    // package name only for members of a package.
    builder.append("SELECT TO_NCHAR(OWNER), COALESCE(TO_NCHAR(PROCEDURE_NAME), TO_NCHAR(OBJECT_NAME)), OBJECT_TYPE,  ");
    builder.append("CASE WHEN PROCEDURE_NAME IS NOT NULL AND OBJECT_TYPE='PACKAGE' THEN TO_NCHAR(OBJECT_NAME) ELSE NULL END ");
    builder.append("FROM ALL_PROCEDURES WHERE (PROCEDURE_NAME IS NOT NULL OR OBJECT_TYPE IN ('PROCEDURE', 'FUNCTION'))");
    String bindName;
    // The owner and procedure filters are bound with true and matched with LIKE. The package name
    // is bound with false, compared exactly, and also limits rows to packages.
    if (!StringUtils.isNullOrEmpty(ownerPattern)) {
      bindName = this.bindString(ownerPattern, true);
      builder.append(" AND (OWNER LIKE :").append(bindName).append(")");
    }

    if (!StringUtils.isNullOrEmpty(packageName)) {
      bindName = this.bindString(packageName, false);
      builder.append(" AND (OBJECT_NAME = :").append(bindName).append(" AND OBJECT_TYPE='PACKAGE')");
    }

    if (!StringUtils.isNullOrEmpty(procedurePattern)) {
      bindName = this.bindString(procedurePattern, true);
      builder.append(" AND COALESCE(TO_NCHAR(PROCEDURE_NAME),TO_NCHAR(OBJECT_NAME)) LIKE :").append(bindName);
    }

    // When the connection has browsable schemas, OWNER must also be one of them.
    if (connection.getBrowsableSchemas().size() > 0) {
      builder.append(" AND (OWNER ");
      this.appendInList(builder, connection);
      builder.append(")");
    }

    return builder.toString();
  }

  public ProcedureInfo[] getProcedures(String catalog) throws Exception {
    this.runQuery();

    List procedures = new ArrayList();
    while(this.hasNext()) {
      // All four columns are read with type code 12 and cast to String. The package name is null
      // for standalone routines.
      String owner = (String)this.getValue(0, 12);
      String name = (String)this.getValue(1, 12);
      String objectType = (String)this.getValue(2, 12);
      String packageName = (String)this.getValue(3, 12);
      // Properties form a flat name-value list holding the package name, possibly null, under
      // ORCLPackageName.
      List properties = new ArrayList();
      properties.add("ORCLPackageName");
      properties.add(packageName);
      String catalogName;
      String prefix;
      // Packaged routines use their package as the catalog; standalone ones use the caller's
      // catalog.
      if (StringUtils.isNullOrEmpty(packageName)) {
        catalogName = catalog;
        prefix = "Standalone ";
      } else {
        catalogName = packageName;
        prefix = "Packaged ";
      }

      String kind;
      // Any object type other than FUNCTION (case ignored) becomes Procedure. Since package
      // members have OBJECT_TYPE 'PACKAGE', they are described as "Packaged procedure", while a
      // standalone FUNCTION gives "Standalone function".
      if (StringUtils.equalsIgnoreCase(objectType, "Function")) {
        kind = "Function";
      } else {
        kind = "Procedure";
      }

      String description = prefix + kind.toLowerCase();
      procedures.add(new ProcedureInfo(catalogName, owner, name, kind, description, properties));
    }

    return (ProcedureInfo[])procedures.toArray(new ProcedureInfo[procedures.size()]);
  }
}
