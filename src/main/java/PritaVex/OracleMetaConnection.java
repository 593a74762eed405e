/*
 * Wraps one database session opened through the native wrapper and serves catalog, schema, table,
 * column, key, procedure and function metadata, plus plain and parameterized queries, over it. The
 * constructor reads connection, logging, formatting and session settings; the session itself is
 * opened lazily by connect(false) at the first metadata call. Each metadata call resolves the
 * catalog, runs a query helper, and always calls the helper's finish. When reconnect retries are
 * configured and the failure is a lost connection, it reconnects once and tries again. After every
 * successful connect, the collected session parameters are applied with ALTER SESSION.
 * Reconnecting and disconnecting close every result held by the shared ResultTracker first.
 */
package PritaVex;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import belvomex.oracleociops.OcciWrapper;

public class OracleMetaConnection {

	/**
	 * Shared by all instances and keyed by upper-case name, because applySessionParameter
	 * upper-cases names before the lookup; a name with no entry here is rejected with a warning.
	 */
	private static final Hashtable<String, SessionParameterHandler> sessionParamHandlers = new Hashtable<String, SessionParameterHandler>();
	/**
	 * Passed by executeQuery as the keepCommand flag and handed to every statement made by
	 * createStatement.
	 */
	private boolean autoCommit = true;

	/**
	 * Null until connect succeeds; set back to null by disconnect, by a forced reconnect and by a
	 * failed session setup.
	 */
	private OciSession connection;
	private ConnectionProperties settings;
	private ConnectionLogSink logger;
	private int verbosity;
	
	/**
	 * Both defaults are overridden in loadSettings by defaultdecimalprecision and
	 * defaultdecimalscale when those parse as integers.
	 */
	private int decimalPrecision = OciSession.defaultPrecision;
	private int decimalScale = OciSession.defaultScale;

	/**
	 * loadSettings always replaces both values, using an empty string when the setting is absent.
	 */
	private String user = "SYSTEM";
	private String password = "";
	private String server;
	private String port;
	private String serviceName;
	private String sid;

	private String dataSource;

	/**
	 * reconnectTries is the number of extra attempts in connect(true), and any value above zero
	 * allows one retry in the query and metadata methods; reconnectTimeout is the pause in seconds
	 * between those attempts.
	 */
	private int reconnectTries;
	private int reconnectTimeout;

	private boolean useDbaViews;
	private boolean includeSynonyms;
	private boolean showMetadataDescriptions;
	private boolean includeObjectTables = true;

	/**
	 * Name/value pairs applied in list order after each connect; stays null until a pair is added,
	 * and the BROWSABLESCHEMAS entry comes first because the constructor reads it before
	 * SESSIONPARAMETERS.
	 */
	private List<String[]> sessionParams;

	private String ldapUri;

	/**
	 * loadSettings restores the 100000 and 2000 defaults when the setting is missing, unparsable
	 * or not positive.
	 */
	private int batchSize = 100000;
	private int lobChunkSize = 2000;
	private int maxLobSize = 2000;

	private ValueFormatter dateFormatter;
	private ValueFormatter dataTypeMapper;

	/**
	 * Filled lazily by resolveCatalog and then kept for the life of the object.
	 */
	private String catalog = null;

	/**
	 * Holds normalized names; while empty, getSchemas returns every schema unfiltered.
	 */
	private HashSet<String> browsableSchemas = new HashSet<String>();

	private String userConnectionName;
	/**
	 * Created last in the constructor and used by connect and disconnect to close open results
	 * before the session goes away.
	 */
	private ResultTracker resultTracker;
	private DecimalFormat decimalParser;
	private boolean downcastNumbers = false;

	static {
		// Only these two names can reach ALTER SESSION; any other configured parameter is logged
		// and skipped at connect time.
		sessionParamHandlers.put("CURRENT_SCHEMA", new CurrentSchemaParameter());
		sessionParamHandlers.put("CONTAINER_DATA", new ContainerDataParameter());
	}

	/**
	 * Order matters: the logger must exist before the wrapper load and the parameter parsing try
	 * to warn, and this.settings must be set before loadSettings reads it; no session is opened
	 * here.
	 */
	public OracleMetaConnection(ConnectionProperties settings) throws Exception {
		readConnectionSettings(settings);

		this.settings = settings;
		loadSettings();

		// A non-null version string returned by the loader is logged.
		String version = OcciWrapper.loadWrapper(settings.get("NativeFolder"));
		if (version != null)
			logWarning(2, "Native wrapper ver. {0}", version);

		initFormatters(settings);

		readBrowsableSchemas(settings);

		readSessionParameters(settings);

		// Must come after the settings are read, since connect and disconnect call into it.
		resultTracker = new ResultTracker(this);
	}

	private void readConnectionSettings(ConnectionProperties settings) {
		userConnectionName = settings.get("_userconnection");
		logger = settings.getLogSink();
		verbosity = parseIntOrDefault(settings.get("Verbosity"), 0);
	}

	/**
	 * Runs at most once per instance; it requires settings to be a ConnectionSettings, because
	 * both factories are reached through that cast.
	 */
	private void initFormatters(ConnectionProperties settings) throws Exception {
		if (dateFormatter != null)
			return;

		dateFormatter = ((ConnectionSettings) settings).getDateFormatterFactory().create();
		dateFormatter.setLenient(false);

		dataTypeMapper = ((ConnectionSettings) settings).getDataTypeMapperFactory().create();

		// Nine fraction digits in the pattern keep timestamps down to nanoseconds.
		dateFormatter.setPatterns(new String[] { "yyyy-MM-dd HH:mm:ss.SSSSSSSSS" });
		// The US locale fixes the decimal point and the grouping symbols, and BigDecimal output
		// with unlimited fraction digits keeps every digit that parseDecimal reads.
		decimalParser = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
		decimalParser.setMaximumFractionDigits(Integer.MAX_VALUE);
		decimalParser.setParseBigDecimal(true);
	}

	private void readBrowsableSchemas(ConnectionProperties settings) {
		// A missing setting makes split return null, and the method then leaves the set and the
		// parameters unchanged.
		String s = settings.get("BROWSABLESCHEMAS"); 
		String[] arr = StringUtils.split(s, true, ",");

		if (arr == null)
			return;
		
		// the first listed schema becomes the session's current schema
		if (arr.length > 0 && !StringUtils.isNullOrEmpty(arr[0])) {
			if (sessionParams == null)
				sessionParams = new ArrayList<String[]>();
			sessionParams.add(new String[] { "CURRENT_SCHEMA", arr[0] });
		}

		// For example, "HR,SALES" adds CURRENT_SCHEMA=HR to the session parameters and leaves the
		// set holding the normalized HR and SALES.
		if (arr.length > 0)
			browsableSchemas.clear();

		for (String item : arr)
			browsableSchemas.add(StringUtils.normalizeName(item));
	}

	/**
	 * SESSIONPARAMETERS is a semicolon-separated list of name=value pairs; for "A=1;B", A=1 is
	 * stored and B is logged and skipped, because it does not split into exactly two parts.
	 */
	private void readSessionParameters(ConnectionProperties settings) {
		String s = settings.get("SESSIONPARAMETERS");
		String[] arr = StringUtils.split(s, true, ";");

		if (arr == null) {
			return;
		}

		for (String param : arr) {
			String[] split = StringUtils.split(param, true, "=");
			if (split == null || split.length != 2){
				logWarning(1, "Invalid value of the session parameter {0}", param);
				continue;
			}	

			if (sessionParams == null)
				sessionParams = new ArrayList<String[]>();
			// Names are not checked here; applySessionParameter accepts or rejects them only when
			// a session is set up.
			sessionParams.add(new String[] { split[0], split[1] });
		}
	}

	/**
	 * Any failure, including a null string, yields the default; for example, "abc" with default 0
	 * returns 0.
	 */
	private static int parseIntOrDefault(String s, int defValue) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * Only a FormatException falls back to the default; any other exception from the parse reaches
	 * the caller.
	 */
	public static boolean getBooleanSetting(ConnectionProperties settings, String key, boolean defValue) {
		try {
			return StringUtils.parseBoolean(settings.get(key), defValue);
		} catch (FormatException e) {
			return defValue;
		}
	}

	/**
	 * Reads through this.settings, so the constructor must assign that field first.
	 */
	private void loadSettings() {
		server = settings.get("server");
		port = settings.get("port");
		
		serviceName = settings.get("SERVICENAME");
		sid = settings.get("SID");

		user = settings.get("user");
		if (user == null)
			user = "";

		password = settings.get("password");
		if (password == null)
			password = "";

		// For example, MAXLOBSIZE "-5" or "x" both end as 2000.
		maxLobSize = parseIntOrDefault(settings.get("MAXLOBSIZE"), 2000);
		if (maxLobSize <= 0)
			maxLobSize = 2000;

		batchSize = parseIntOrDefault(settings.get("BATCHSIZE"), 0);
		if (batchSize <= 0)
			batchSize = 100000;

		dataSource = settings.get("DATASOURCE");
		reconnectTries = parseIntOrDefault(settings.get("RECONNECTTRIES"), 0);
		// A missing RECONNECTTIMEOUT means one second between reconnect attempts.
		reconnectTimeout = parseIntOrDefault(settings.get("RECONNECTTIMEOUT"), 1);
		useDbaViews = getBooleanSetting(settings, "UseDBAMetadataViews", false);
		includeSynonyms = getBooleanSetting(settings, "IncludeSynonyms", false);
		showMetadataDescriptions = getBooleanSetting(settings, "ShowMetadataDescriptions", false);

		includeObjectTables = getBooleanSetting(settings, "IncludeObjectTables", true);

		ldapUri = settings.get("LDAPURI");
		downcastNumbers = getBooleanSetting(settings, "DowncastNumbers", false);
		decimalPrecision = parseIntOrDefault(settings.get("defaultdecimalprecision"), OciSession.defaultPrecision);
		decimalScale = parseIntOrDefault(settings.get("defaultdecimalscale"), OciSession.defaultScale);

		// The native data type flag is only pushed when the settings object is an
		// OciConnectionContext whose service lookup returns a DataTypeExtension; a null lookup
		// result fails the instanceof test and is skipped.
		if (!(settings instanceof OciConnectionContext))
			return;

		boolean supportNativeDataType = getBooleanSetting(settings, "SupportNativeDataType", false);
		ConnectionExtension ext = (ConnectionExtension) ((OciConnectionContext) settings).getService(ConnectionExtension.class);
		if (ext instanceof DataTypeExtension)
			((DataTypeExtension) ext).setSupportNativeDataType(supportNativeDataType);
	}

	/**
	 * Returns the registered handler's verdict, and true makes applySessionSettings issue ALTER
	 * SESSION for this pair; a null name, or a name with no handler, gives false.
	 */
	private boolean applySessionParameter(String paramName, String paramValue) throws Exception {
		if (paramName == null)
			return false;

		paramName = paramName.toUpperCase();
		if (sessionParamHandlers.containsKey(paramName))
			return sessionParamHandlers.get(paramName).apply(paramName, paramValue, this);

		logWarning(1, "Invalid session parameter '{0}' (user={1})", paramName, paramValue);
		return false;
	}
	
	private String defaultCatalog() {
		return "CData";
	}

	/**
	 * Called by connect just after the new session is stored, so the ALTER SESSION queries run on
	 * it; any exception reaches connect, which then drops and closes that session.
	 */
	private void applySessionSettings() throws Exception {

		connection.setSessionProperty(1, maxLobSize);

		if (sessionParams == null)
			return;

		for (String[] p: sessionParams) {
			String paramName = p[0];
			String paramValue = p[1];

			if (!applySessionParameter(paramName, paramValue))
				continue;

			ChainedQuery ps = null;
			try {
				// For example, the pair CURRENT_SCHEMA/HR becomes "ALTER SESSION SET
				// CURRENT_SCHEMA=HR"; keepCommand is false, and the result is closed in the
				// finally block.
				ps = executeQueryInternal(StringUtils.format("ALTER SESSION SET {0}={1}",
						new String[] { paramName, paramValue }), false);
			} finally {
				if (ps != null)
					ps.close();
			}
		}
	}

	public boolean isLoggable(int logLevel, LogCategory subBit) {
		return logger != null && logger.isEnabled(logLevel, subBit);
	}

	/**
	 * Swallows every exception so a logging failure never breaks the caller; the category is
	 * tagged with the connection name only after the enabled check passes.
	 */
	private void log(int logLevel, LogCategory subBit, String message, Object... args) {
		try {
			if (logger == null || !logger.isEnabled(logLevel, subBit))
				return;
			if (subBit != null)
				subBit = subBit.forConnection(userConnectionName);
			logger.log(logLevel, subBit, message, args);
		} catch (Exception e) {
		}
	}

	public ConnectionProperties getSettings() {
		return settings;
	}

	public OciSession getConnection() {
		return connection;
	}

	public void logInfo(int logLevel, String messageFormat, Object... args) {
		log(logLevel, LogCategories.INFO, messageFormat, args);
	}

	public void logWarning(int logLevel, String messageFormat, Object... args) {
		log(logLevel, LogCategories.WARNING, messageFormat, args);
	}

	public boolean isUseDbaViews() {
		return useDbaViews;
	}

	public HashSet<String> getBrowsableSchemas() {
		return browsableSchemas;
	}

	public boolean isIncludeSynonyms() {
		return includeSynonyms;
	}

	public boolean isShowMetadataDescriptions() {
		return showMetadataDescriptions;
	}

	public boolean isIncludeObjectTables() {
		return includeObjectTables;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public int getLobChunkSize() {
		return lobChunkSize;
	}

	public int getMaxLobSize() {
		return maxLobSize;
	}

	protected int getDecimalPrecision() {
		return decimalPrecision;
	}

	protected int getDecimalScale() {
		return decimalScale;
	}

	public ValueFormatter getDateFormatter() {
		return dateFormatter;
	}

	public ValueFormatter getDataTypeMapper() {
		return dataTypeMapper;
	}

	public boolean isAutoCommit() {
		return autoCommit;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public void onReset() {
	}

	/**
	 * Runs through executeQuery, with autoCommit as keepCommand, and closes the result at once;
	 * rollback below works the same way.
	 */
	public void commit() throws Exception {
		executeQuery("COMMIT WORK").close();
	}

	public void rollback() throws Exception {
		executeQuery("ROLLBACK WORK").close();
	}

	/**
	 * Expects a non-null String; blank input gives zero, and any parse failure returns null. The
	 * column scale, capped at maxPrecision, limits the fraction digits. For example, scale 2 turns
	 * "1.235" into 1.24 with half-even rounding.
	 */
	public BigDecimal parseDecimal(Object decimal, ColumnMeta columnMeta) {
		String decimalString = ((String) decimal).trim();
		if (decimalString.equals(""))
			return BigDecimal.ZERO;

		int precision = columnMeta.getScale();
		// Drops the plus sign from an exponent before the format parses the text.
		decimalString = decimalString.replace("E+", "E");
		BigDecimal result = null;
		try {
			precision = Math.min(precision, OciSession.maxPrecision);
			result = (BigDecimal) decimalParser.parse(decimalString);
			// A negative scale, as "1E3" gives, is turned into the integer 1000 with scale 0; the
			// conversion is exact for any negative scale.
			if (result.scale() < 0)
				result = new BigDecimal(result.toBigIntegerExact());
			else if (precision > 0 && precision < result.scale())
				result = result.setScale(precision, BigDecimal.ROUND_HALF_EVEN);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * The first call caches the database name, or "CData" when that is empty. A null, empty or
	 * case-insensitively equal name returns the cache. Any other name is unquoted and tested with
	 * CatalogNames.matches, and a miss returns null, which callers turn into an empty result.
	 */
	public String resolveCatalog(String catalogName) throws FormatException {
		try {
			if (catalog == null) {
				String c = settings.getDatabaseName();
				if (StringUtils.isNullOrEmpty(c))
					c = defaultCatalog();
				catalog = c;
			}
			if (StringUtils.isNullOrEmpty(catalogName) || StringUtils.equalsIgnoreCase(catalog, catalogName))
				return catalog;
			boolean exists = CatalogNames.matches(catalog,
					StringUtils.unquoteName(catalogName));
			return exists ? catalog : null;
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get catalog: " + StringUtils.getMessage(e)));
		}
	}

	/**
	 * Shows the retry pattern used by every metadata method. retry starts true only when
	 * reconnectTries is above zero. A FormatException that asConnectionLost maps to a lost
	 * connection is logged, the session is reopened with connect(true), and the loop runs once
	 * more with retry false, so a second failure is rethrown. Every exception leaves the method
	 * wrapped as a METADATA error.
	 */
	public SchemaInfo[] getSchemas(String catalog) throws FormatException {
		catalog = resolveCatalog(catalog);
		if (catalog == null)
			return new SchemaInfo[0];

		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					SchemaQuery meta = new SchemaQuery(this);
					try {
						SchemaInfo[] result = meta.fetchSchemas(catalog);
						// With a filter set, only schemas whose normalized name is listed are
						// kept; for example, the filter {HR} on HR and SYS leaves HR.
						if (browsableSchemas.size() > 0) {
							List<SchemaInfo> fResult = new ArrayList<SchemaInfo>();

							for (SchemaInfo schema : result) {
								if (browsableSchemas.contains(StringUtils.normalizeName(schema.getName())))
									fResult.add(schema);
							}

							result = fResult.toArray(new SchemaInfo[fResult.size()]);
						}
						return result;
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry)
						throw e;

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null)
						throw e;

					logInfo(3, "[Getting schemas] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get schemas: " + StringUtils.getMessage(e)));
		}
	}

	public TableInfo[] getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
			throws FormatException {

		catalog = resolveCatalog(catalog);
		if (catalog == null)
			return new TableInfo[0];

		// A null types array asks for every kind. Synonyms also need IncludeSynonyms, which is
		// read again from settings here, and when no kind is asked for an empty array is returned
		// without connecting; for example, ["SYNONYM"] with IncludeSynonyms off gives an empty
		// array.
		boolean byTable = (types == null || StringUtils.containsValue(types, "TABLE", true));
		boolean byView = (types == null || StringUtils.containsValue(types, "VIEW", true));
		boolean bySynonym = getBooleanSetting(settings, "IncludeSynonyms", false) && (types == null || StringUtils.containsValue(types, "SYNONYM", true));

		if (!byTable && !byView && !bySynonym)
			return new TableInfo[0];

		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					ObjectMetadataQuery meta = new ObjectMetadataQuery(byTable, byView, bySynonym, schemaPattern, tableNamePattern, this);
					try {
						return meta.fetchRows(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry)
						throw e;

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null)
						throw e;

					logInfo(3, "[Getting tables] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get tables meta data: " + StringUtils.getMessage(e)));
		}
	}

	/**
	 * Uses the same connect, retry and finish pattern as getSchemas, with no filter on the
	 * returned columns.
	 */
	public ColumnMeta[] getColumns(String catalog, String schemaPattern, String tableNamePattern) throws FormatException {
		catalog = resolveCatalog(catalog);
		if (catalog == null)
			return new ColumnMeta[0];

		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					ColumnMetadataQuery meta = new ColumnMetadataQuery(schemaPattern, tableNamePattern, this);
					try {
						return meta.parseColumns(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting columns] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get columns meta data: " + StringUtils.getMessage(e)));
		}
	}

	public PrimaryKeyInfo[] getPrimaryKeys(String schemaName, String tableName) throws FormatException {
		// resolveCatalog(null) always returns the cached catalog, so no null check follows, unlike
		// the methods that take a catalog argument.
		String catalog = resolveCatalog(null);
		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					PrimaryKeyQuery meta = new PrimaryKeyQuery(schemaName, tableName, this);
					try {
						return meta.fetchPrimaryKeys(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting primary keys] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get primary keys: " + StringUtils.getMessage(e)));
		}
	}

	public ForeignKeyInfo[] getForeignKeys(String primaryCatalog, String foreignCatalog, boolean simplify) throws FormatException {
		// The two catalog arguments go to the helper unchanged; the catalog passed to
		// readForeignKeys is always the resolved one.
		String catalog = resolveCatalog(null);
		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					ForeignKeyMetadata meta = new ForeignKeyMetadata(primaryCatalog, foreignCatalog, simplify, this);
					try {
						return meta.readForeignKeys(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting relations] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get relations: " + StringUtils.getMessage(e)));
		}
	}

	private ProcedureParameter[] getProcedureColumns(String schemaName, String catalogName, String procedureName, boolean getFunctions) throws FormatException {
		String catalog = resolveCatalog(null);
		// A schema name that equals the catalog, ignoring case, is treated as no schema at all.
		if (StringUtils.equalsIgnoreCase(schemaName, catalog)){
			schemaName = null;
		}

		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					ProcedureArgumentsQuery meta = new ProcedureArgumentsQuery(catalogName, schemaName, procedureName, this, getFunctions);
					try {
						return meta.queryArguments(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting procedures] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get procedures'/functions' parameters: " + StringUtils.getMessage(e)));
		}
	}

	/**
	 * An empty first result with tryOtherSchema set is retried with the schema and catalog names
	 * swapped. If it is still empty, the procedure's existence is checked. For example, schema HR,
	 * package PKG and name P that do not exist raise an error naming "HR"."PKG"."P". A procedure
	 * that exists gives an empty array rather than null.
	 */
	public ProcedureParameter[] getProcedureParameters(String schemaName, String catalogName, String procedureName, boolean tryOtherSchema, boolean getFunctions) throws FormatException {
		ProcedureParameter[] result = getProcedureColumns(schemaName, catalogName, procedureName, getFunctions);

		if (tryOtherSchema) {
			if ((result == null || result.length == 0) && !StringUtils.isNullOrEmpty(procedureName) && !StringUtils.isNullOrEmpty(catalogName))
				result = getProcedureColumns(catalogName, schemaName, procedureName, getFunctions);
		}
		if (!StringUtils.isNullOrEmpty(procedureName) && tryOtherSchema && (result == null || result.length == 0)) {
			ProcedureInfo[] procedures = getProcedures(schemaName, catalogName, procedureName);
			if (procedures == null || procedures.length == 0) {
				StringBuilder sb = new StringBuilder();
				if (!StringUtils.isNullOrEmpty(schemaName))
					sb.append("\"").append(schemaName).append("\".");
				if (!StringUtils.isNullOrEmpty(catalogName))
					sb.append("\"").append(catalogName).append("\".");
				sb.append("\"").append(procedureName).append("\"");
				throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.METADATA, "Stored procedure with name " + sb.toString() + " is not found"));
			}

			if (result == null)
				result = new ProcedureParameter[0];
		}

		return result;
	}

	public ProcedureInfo[] getProcedures(String schemaName, String catalogName, String procedureName) throws FormatException {
		String catalog = resolveCatalog(null);
		// Same schema rule as getProcedureColumns; the retry pattern follows getSchemas.
		if (StringUtils.equalsIgnoreCase(schemaName, catalog)){
			schemaName = null;
		}

		try {
			connect(false);

			boolean retry = hasReconnectRetries();
			do {
				try {
					ProcedureListQuery meta = new ProcedureListQuery(catalogName, schemaName, procedureName, this);
					try {
						return meta.getProcedures(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting procedures] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get procedures: " + StringUtils.getMessage(e)));
		}
	}


	public ProcedureInfo[] getFunctions(String schemaName, String packageName, String functionName) throws FormatException {
		String catalog = resolveCatalog(null);
		if (StringUtils.equalsIgnoreCase(schemaName, catalog)){
			schemaName = null;
		}

		try {	
			connect(false);
			boolean retry = hasReconnectRetries();
			do {
				try {
					// The package name takes the first constructor slot, where getProcedures
					// passes its catalog name.
					FunctionLister meta = new FunctionLister(packageName, schemaName, functionName, this);
					try {
						return meta.getFunctions(catalog);
					} finally {
						meta.finish();
					}
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					logInfo(3, "[Getting procedures] " + StringUtils.getMessage(fe));
					connect(true);
					retry = false;
				}
			} while (true);
		} catch (Exception e) {
			logInfo(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.METADATA, "Couldn't get functions: " + StringUtils.getMessage(e)));
		}
	}
	
	/**
	 * Without force, an open session is kept as is; with force, open results and the session are
	 * closed first. Only a forced call retries. For example, reconnectTries 2 and RECONNECTTIMEOUT
	 * 5 allow three attempts with a 5-second pause between them. Only lost-connection errors are
	 * retried, and every failure is reported, logged and wrapped.
	 */
	public void connect(boolean forceConnect) throws FormatException {
		try {
			if (connection != null) {
				if (!forceConnect) {
					return;
				} else {
					logWarning(2, "Retry connection to: '{0}'", StringUtils.isNullOrEmpty(dataSource) ? server : dataSource);

					resultTracker.closeAll();
					connection.closeIfOpen();
					connection = null;
				}
			}

			int reconnectTimes = forceConnect ? reconnectTries : 0;

			while (true) {
				try {
					OciSession conn = new OciSession(settings.get("_userconnection"), -1);

					String tnsName = dataSource;
					// An LDAP URI, when set, takes precedence over DATASOURCE as the name to
					// connect by; without any name, the server, port, service name and SID are
					// used.
					if (!StringUtils.isNullOrEmpty(ldapUri)) {
						tnsName = new LdapNameResolver(settings).lookupTnsEntry(ldapUri);
					}

					String wallet = settings.get("Wallet");
					if (!StringUtils.isNullOrEmpty(tnsName))
						conn.connect(tnsName, user, password, wallet, this);
					else
						conn.connectWithCredentials(server, port, serviceName, sid, user, password, wallet, this);

					// Stored before the session setup because the ALTER SESSION queries run
					// through this object.
					connection = conn;
					try {
						applySessionSettings();
					} catch (Exception e) {
						connection = null;
						conn.closeIfOpen();
						throw e;
					}
					break;
				} catch (FormatException e) {
					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}

					if (reconnectTimes-- > 0) {
						Thread.sleep(reconnectTimeout * 1000);
					} else {
						throw fe;
					}
				}
			}

		} catch (Exception e) {
			ErrorLogger.report(e);
			
			logWarning(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(65538, "Couldn't set up connection: " + StringUtils.getMessage(e)));
		}
	}

	/**
	 * The field is nulled in the finally block even when closing fails, so the next connect always
	 * opens a fresh session.
	 */
	public void disconnect() throws Exception {
		try {
			if (connection != null) {
				resultTracker.closeAll();

				connection.closeIfOpen();
				logWarning(1, "Closed connection to: '{0}'", StringUtils.isNullOrEmpty(dataSource) ? server : dataSource);
			}
		} catch (Exception e) {
			logWarning(1, StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.DATA_SOURCE, "An error while closing connection: " + StringUtils.getMessage(e)));
		} finally {
			connection = null;
		}
	}

	/**
	 * The query is scrollable only while a retry is still possible, and it is reset to
	 * non-scrollable in the finally block on every path. A returned query belongs to the caller,
	 * who must close it.
	 */
	private ChainedQuery executeQueryInternal(String sql, boolean keepCommand) throws FormatException {

		try {
			boolean retry = hasReconnectRetries();
			while (true) {
				ChainedQuery q = null;
				try {
					q = new ChainedQuery(sql, this, true);
					q.setScrollable(retry);
					q.execute(keepCommand, null);
					return q;
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}
				} finally {
					if (q != null)
						q.setScrollable(false);
				}

				// the connection was lost: reconnect once and run the query again
				connect(true);
				retry = false;
			}
		} catch (Exception e) {
			logInfo(1, "[" + sql + "] " + StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.DATA_SOURCE, 
					"Couldn't execute query: " + sql));
		}
	}

	/**
	 * autoCommit is forwarded as keepCommand.
	 */
	public ChainedQuery executeQuery(String sql) throws Exception {
		return executeQueryInternal(sql, autoCommit);
	}

	/**
	 * Same single retry as executeQueryInternal. Before reconnecting, the prepared state is reset
	 * so the statement is prepared again on the new session. On success the statement itself is
	 * returned.
	 */
	public ChainedQuery executeParameterized(ProcedureStatement statement, BoundParameterList parameters) throws FormatException {
		try {
			boolean retry = hasReconnectRetries();
			while (true) {
				try {
					statement.setScrollable(retry);
					statement.sendDescribed(parameters, null);
					return statement;
				} catch (FormatException e) {
					if (!retry) {
						throw e;
					}

					FormatException fe = QueryExceptionFactory.asConnectionLost(e);
					if (fe == null) {
						throw e;
					}
				} finally {
					statement.setScrollable(false);
				}

				statement.resetPrepared();

				connect(true);
				retry = false;
			}
		} catch (Exception e) {
			logInfo(1, "[" + statement.getSql() + "] " + StringUtils.getMessage(e));
			throw QueryExceptionFactory.wrap(e, new ErrorInfo(ErrorCode.DATA_SOURCE, 
					"Couldn't execute parameterized query: " + statement.getSql()));
		}
	}

	/**
	 * A shared connection gets a MetaQueryStatement; otherwise a ProcedureStatement is built. Both
	 * carry the current autoCommit value.
	 */
	public ProcedureStatement createStatement(String sql, boolean sharedConnection) throws Exception {
		if (!sharedConnection)
			return new ProcedureStatement(sql, this, true, autoCommit);
		else
			return new MetaQueryStatement(sql, this, false, autoCommit);
	}

	ResultTracker getResultTracker() {
		return resultTracker;
	}

	/**
	 * Null, or the cached catalog, is a no-op, and any other name throws. If nothing is cached
	 * yet, the catalog is resolved first. For example, with database name ORCL, setCatalog("ORCL")
	 * returns quietly, while another name adds the hint to the message. A failed lookup is logged,
	 * and the short message is thrown.
	 */
	public void setCatalog(String catalogName) throws FormatException {
		if (catalogName == null)
			return;

		if (catalogName.equals(catalog))
			return;

		String text = "Catalog cannot be changed.";

		if (StringUtils.isNullOrEmpty(catalog)) {
			try {
				if (catalogName.equals(resolveCatalog(null)))
					return;
				text += " New connection required to connect to a different database.";
			} catch (Exception e) {
				logInfo(2, "Cannot get current service name.");
			}
		}

		throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, text));
	}

	public boolean isDowncastNumbers() {
		return downcastNumbers;
	}

	/**
	 * Decides whether the query and metadata methods attempt their single reconnect and retry.
	 */
	public boolean hasReconnectRetries() {
		return reconnectTries > 0;
	}
}
