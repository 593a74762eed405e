/*
 * Builds and runs a dictionary query over ALL_ARGUMENTS and turns each row into a
 * ProcedureParameter. The constructor assembles the SQL, binds each non-empty name pattern as a
 * numbered parameter through the base class, and prepares the statement. queryArguments then
 * executes with those binds and reads the eleven columns of each row. It derives the JDBC type,
 * precision and scale through OciSession and JdbcTypeDefaults, and collects the parameters in
 * query order. The constructor must run before queryArguments, since the binds and the prepared
 * statement are set up there.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

/**
 * Metadata query that fetches argument / return value information for procedures, functions and
 * package members from {@code ALL_ARGUMENTS} and converts each matching row into an
 * {@link ProcedureParameter}.
 */
class ProcedureArgumentsQuery extends ArgumentQueryBase {
	public ProcedureArgumentsQuery(String schemaPattern, String packagePattern, String objectPattern,
			OracleMetaConnection session, boolean omitReturnValueOF) throws Exception {
		super(session);

		String sql = buildSql(schemaPattern, packagePattern, objectPattern, session, omitReturnValueOF);

		// The finished SQL passes through DictionaryViews.rewrite with the session's use-DBA-views
		// flag before it is prepared.
		execute(DictionaryViews.rewrite(sql, session.isUseDbaViews()));
	}

	@Override
	protected int getQueryType() {
		return QueryTypes.ARGUMENTS;
	}

	private String buildSql(String schemaPattern, String packagePattern, String objectPattern,
			OracleMetaConnection session, boolean omitReturnValueOF) {
		// Both variants keep top-level rows that are either named arguments or unnamed OUT rows,
		// which are return values. With omitReturnValueOF, a subquery also keeps only objects that
		// have such an unnamed OUT row. The match is on owner, object name and package, with a
		// null package compared as a blank.
		String queryStr = omitReturnValueOF
				? "SELECT TO_NCHAR(OWNER),TO_NCHAR(OBJECT_NAME),ARGUMENT_NAME,POSITION,DATA_TYPE,IN_OUT,DATA_PRECISION,DATA_SCALE,TO_NCHAR(PACKAGE_NAME),TO_NCHAR(TYPE_OWNER),TO_NCHAR(TYPE_NAME) FROM ALL_ARGUMENTS AA "
						+ "WHERE DATA_LEVEL=0 AND (ARGUMENT_NAME IS NOT NULL OR IN_OUT='OUT') "
						+ "XFUNC_FILTER ".replace("XFUNC_FILTER",
								" AND (OBJECT_NAME IN (SELECT OBJECT_NAME FROM ALL_ARGUMENTS WHERE (DATA_LEVEL=0) AND (ARGUMENT_NAME IS NULL) AND (IN_OUT='OUT') AND (OWNER = AA.OWNER) AND (OBJECT_NAME=AA.OBJECT_NAME) AND (COALESCE(PACKAGE_NAME,' ') = COALESCE(AA.PACKAGE_NAME,' '))))")
				: "SELECT TO_NCHAR(OWNER),TO_NCHAR(OBJECT_NAME),ARGUMENT_NAME,POSITION,DATA_TYPE,IN_OUT,DATA_PRECISION,DATA_SCALE,TO_NCHAR(PACKAGE_NAME),TO_NCHAR(TYPE_OWNER),TO_NCHAR(TYPE_NAME) FROM ALL_ARGUMENTS AA "
						+ "WHERE DATA_LEVEL=0 AND (ARGUMENT_NAME IS NOT NULL OR IN_OUT='OUT') "
						+ "XFUNC_FILTER ".replace("XFUNC_FILTER", "");

		StringBuilder sql = new StringBuilder(queryStr);

		// add filters:
		if (!StringUtils.isEmpty(schemaPattern)) {
			// Bind names are numbered in the order they are added, so an empty schema pattern
			// makes the package bind :1. Owner and object name use LIKE with ESCAPE, so a
			// backslash-escaped % or _ matches literally. The package name must match exactly.
			sql.append(" AND (OWNER LIKE :").append(bindString(schemaPattern, true)).append(")");
		}
		if (!StringUtils.isEmpty(packagePattern)) {
			sql.append(" AND (PACKAGE_NAME = :").append(bindString(packagePattern, false)).append(")");
		}
		if (!StringUtils.isEmpty(objectPattern)) {
			sql.append(" AND (OBJECT_NAME LIKE :").append(bindString(objectPattern, true)).append(")");
		}
		// When the session lists browsable schemas, owners are limited to that quoted IN list. An
		// empty list adds no restriction.
		if (session.getBrowsableSchemas().size() > 0) {
			sql.append(" AND (OWNER ");
			appendInList(sql, session);
			sql.append(")");
		}

		// Sorting by owner, object name, overload and position keeps each overload's arguments
		// together and in position order.
		sql.append(" ORDER BY 1,2,OVERLOAD,4");

		return sql.toString();
	}
	
	/**
	 * Run the query and produce an array of {@link ProcedureParameter}s that represent the arguments meta
	 * data.
	 */
	public ProcedureParameter[] queryArguments(String recordTypeName) throws Exception {
		runQuery();

		List<ProcedureParameter> args = new ArrayList<ProcedureParameter>();

		while (hasNext()) {
			String owner = (String) getValue(0, 12);
			String objectName = (String) getValue(1, 12);
			String argumentName = (String) getValue(2, 12);
			int position = ((Integer) getValue(3, 4)).intValue();
			String dataType = (String) getValue(4, 12);
			String direction = (String) getValue(5, 12);
			Object value = getValue(6, 4);
			// A NULL DATA_PRECISION or DATA_SCALE falls back to the OciSession defaults.
			int prec = value == null ? OciSession.defaultPrecision : ((Integer) value).intValue();
			value = getValue(7, 4);
			int scale = value == null ? OciSession.defaultScale : ((Integer) value).intValue();
			String packageName = (String) getValue(8, 12);
			// Rows from a package use the package name as record name; standalone routines use the
			// caller's recordTypeName.
			String recordName = StringUtils.isEmpty(packageName) ? recordTypeName : packageName;
			String typeOwner = (String) getValue(9, 12);
			String typeName = (String) getValue(10, 12);
			String recordType = "";
			// Only OBJECT, VARRAY and TABLE arguments get an owner.typeName record type. Others
			// leave it empty, so createArgument falls back to the resolved type name.
			if (StringUtils.equalsIgnoreCase(dataType, "OBJECT") || StringUtils.equalsIgnoreCase(dataType, "VARRAY") || StringUtils.equalsIgnoreCase(dataType, "TABLE")) { // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
				recordType = typeOwner + "." + typeName; // $NON-NLS-1$
			}

			// 5: return value, 1: in, 4: out, 2: in/out
			int pkgType = argumentName == null ? 5 : StringUtils.equalsIgnoreCase(direction, "IN")
					? 1
					: StringUtils.equalsIgnoreCase(direction, "OUT") ? 4 : 2; // $NON-NLS-1$ // $NON-NLS-2$

			// A non-null type owner with a data type that is not special is reported as STRUCT,
			// 2002. Other arguments get their type code from the data type name.
			boolean isObject = (typeOwner != null && !ColumnExpressionBuilder.isSpecialType(dataType));
			int typeID = (isObject)
					? 2002 // java.sql.Types.STRUCT
					: ColumnMetadataQuery.resolveTypeCode(dataType);

			// Field size and display size come from precision, scale and type name. The numeric
			// type code can then be adjusted using the session's downcast flag.
			int fsize = OciSession.intervalSize(prec, scale, -1, dataType);
			int displaySize = OciSession.pickIntervalValue(fsize, -1, -1, dataType);
			typeID = OciSession.adjustNumericType(typeID, fsize, scale, isFlagSet());

			// Final precision and scale come from the connection settings plus the session's
			// decimal precision and decimal scale values.
			PrecisionInfo cprec = OciSession.buildPrecisionInfo(getConnection(),
											typeID, displaySize, fsize, scale, getMaxRows(), getTimeout());
			prec = cprec.precision;
			scale = cprec.scale;

			// A row with no argument name is the return value. It takes
			// ProcedureStatement.RETURN_VALUE_NAME as its name, and pkgType is 5.
			ProcedureParameter param = createArgument(packageName, position, recordName, owner, objectName,
					argumentName == null ? ProcedureStatement.RETURN_VALUE_NAME : argumentName, dataType, typeID, pkgType, prec, scale, recordType);

			args.add(param);
		}

		return args.toArray(new ProcedureParameter[args.size()]);
	}

	private ProcedureParameter createArgument(String packageName, int position,
			String recordName, String owner, String recordTypeName, String argumentName,
			String typeName, int type, int pkgType, int prec, int scale, String recordType) throws Exception {
		// Builds a name such as [PKG].[OWNER].[PROC].[@ARG] from the record name, owner, object
		// name and argument name.
		String paramName = StringUtils.format("[{0}].[{1}].[{2}].[@{3}]", new String[] { recordName, owner, recordTypeName, //$NON-NLS-1$
				argumentName });
		int safeType = JdbcTypeDefaults.toSafeType(type);
		// A zero precision or scale is replaced by the JDBC type's default.
		if (prec==0) {
			prec = JdbcTypeDefaults.defaultPrecision(type);
		}
		if (scale==0) {
			scale = JdbcTypeDefaults.defaultScale(JdbcTypeDefaults.baseScale(type, safeType), safeType);
		}
		typeName = OciSession.resolveTypeName(typeName, JdbcTypeDefaults.typeName(type));
		// Extra properties are a flat list of alternating keys and values: the package name, then
		// the object type name.
		List<String> mproperties = new ArrayList<String>();
		mproperties.add("ORCLPackageName");
		mproperties.add(packageName);
		mproperties.add("OBJECT_TYPE_NAME");
		mproperties.add(recordType);

		return new ProcedureParameter(position, paramName, recordName, owner, recordTypeName, argumentName, pkgType,
				type, prec, prec, scale, true, false, StringUtils.isEmpty(recordType) ? typeName : recordType, "", mproperties); //$NON-NLS-1$
	}

}
