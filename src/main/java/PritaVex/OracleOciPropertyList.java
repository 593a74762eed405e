/*
 * Supplies a fixed catalogue of connection settings as one flat String array, built on the first
 * call to getProperties and reused afterwards. Each setting occupies a fixed-width run of entries.
 * Those entries hold its key, label, value type, default, allowed choices, description and
 * category, plus several layout and requirement markers. The only state is the cached array field,
 * and the shared INSTANCE holds that cache. Later calls through the same object return the same
 * array reference, because the field is private and assigned only inside getProperties. No method
 * takes input, so the result depends only on the literal table.
 */
package PritaVex;

/**
 * Implements PropertyDescriptorProvider by exposing one table. A consumer finds the k-th setting
 * at offset k * 19 and reads its fields relative to that offset. For example, k = 1 gives offset
 * 19, where "AutoCache" sits, and its default "false" is at 19 + 3 = 22; k = 2 gives offset 38,
 * which holds "BrowsableSchemas". Because the layout is positional, adding or dropping a single
 * entry inside a row shifts every later setting out of alignment. Rows must therefore be edited as
 * whole 19-entry units, and the total length must stay a multiple of 19.
 */
class OracleOciPropertyList implements PropertyDescriptorProvider  {

  /**
   * Shared instance, created when the class is initialised; its cache is filled by the first
   * getProperties call made through it. A separately constructed OracleOciPropertyList has its own
   * cache field, so it builds and holds a second copy of the table instead of reusing this one.
   */
  public static OracleOciPropertyList INSTANCE = new OracleOciPropertyList();
  /**
   * Holds the table once built and stays null until the first getProperties call on this object.
   * After that it points at the array handed to every caller. Java arrays are mutable and the same
   * object is returned each time, so an element written by one caller is seen by every later call.
   */
  private String[] cachedProperties;

  // Flat table: each property takes 19 consecutive entries, starting with its name.
  @Override
  public String[] getProperties() {
    // A non-null field means the table was already built, so the method returns it without
    // allocating anything. On the first call the field is null and execution falls through to the
    // literal below. Two calls on INSTANCE therefore yield references that compare equal with ==.
    if (cachedProperties != null) {
      // Returns the stored reference itself rather than a copy, so this path costs only a field
      // read.
      return cachedProperties;
    }
		// Columns 0 to 9 of each row hold the following. 0 is the key and 1 a spaced display
		// label. 2 is the value type, "boolean", "String" or "int", and 3 the default as text;
		// boolean defaults appear as both "True" and "true". 4 is a comma-separated choice list,
		// such as "HalfEven,HalfUp" with default "HalfEven". 5 is a description, and 6 is "true"
		// on Password, Server, ServiceName, User and Wallet. 7 is a category such as "Logging". 8
		// is "true" on described rows and "false" on those with empty descriptions. 9 is
		// "PASSWORD" or "SENSITIVE" on rows such as LDAPPassword or OAuthEncryptKey.
		String[] newProperties = new String[] {
      "AllowPreparedStatement", "Allow Prepared Statement", "boolean", "True", "", "Prepare a query statement before its execution.", "false", "", "true", "", "", "99", "", "", "", "AllowPreparedStatement", "", "", "",
      
      "AutoCache", "Auto Cache", "boolean", "false", "", "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.", "false", "Caching", "true", "", "1", "40", "", "", "", "AutoCache", "", "", "",
      
      "BrowsableSchemas", "Browsable Schemas", "String", "", "", "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .", "false", "Schema", "true", "", "2", "35", "", "", "", "BrowsableSchemas", "", "", "",
      
      "CacheLocation", "Cache Location", "String", "%APPDATA%\\ExampleVendor\\OracleOci Data Provider", "", "Specifies the path to the cache when caching to a file.", "false", "Caching", "true", "", "10", "40", "", "", "FOLDERSELECTOR", "CacheLocation", "", "", "",
      
      "CacheMetadata", "Cache Metadata", "boolean", "false", "", "Determines whether the provider caches table metadata to a file-based cache database.", "false", "Caching", "true", "", "20", "40", "", "", "", "CacheMetadata", "", "", "",
      
      "CacheTolerance", "Cache Tolerance", "int", "600", "", "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.", "false", "Caching", "true", "", "15", "40", "", "", "", "CacheTolerance", "", "", "",
      
      "ConnectionType", "Connection Type", "String", "Server", "Server,OracleTNS,SID,LDAP", "Specifies the method used to connect to Oracle OCI data.", "false", "Authentication", "true", "", "1", "1", "", "", "", "ConnectionType", "RequiredBasic", "", "",
      
      "DataSource", "Data Source", "String", "", "", "Specifies the Oracle database to connect to, using the Net Services Name, Connect Descriptor (TNS Connect String), or connection name.", "false", "Authentication", "true", "", "7", "1", "ConnectionType=OracleTNS", "", "", "Connection String", "RequiredBasic", "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=my.company.net)(PORT=1521))(CONNECT_DATA=(SERVER=DEDICATED)(SERVICE_NAME=ORCLPDB1.localdomain)))", "",
      
      "IncludeSynonyms", "Include Synonyms", "boolean", "True", "", "Specifies whether metadata is queried for synonyms as though they are the original tables.", "false", "Schema", "true", "", "5", "35", "", "", "", "IncludeSynonyms", "", "", "",
      
      "LDAPPassword", "LDAP Password", "String", "", "", "The password associated with the LDAP user specified in the LDAPUser connection property.", "false", "Authentication", "true", "PASSWORD", "10", "1", "ConnectionType=LDAP", "", "", "LDAPPassword", "", "", "",
      
      "LDAPUri", "LDAP Uri", "String", "", "", "LDAP URI associated with the LDAP server you want to connect to.", "false", "Authentication", "true", "", "8", "1", "ConnectionType=LDAP", "", "", "LDAPUri", "RequiredBasic", "ldap://oid_ldap_server.company.com:/DATABASE,cn=OracleContext,dc=company,dc=com", "",
      
      "LDAPUser", "LDAP User", "String", "", "", "The name of the user account on the specified LDAP server that you want to use to connect to Oracle OCI data.", "false", "Authentication", "true", "", "9", "1", "ConnectionType=LDAP", "", "", "LDAPUser", "", "", "",
      
      "LDAPVersion", "LDAP Version", "String", "", "", "The LDAP version used to connect to and communicate with the Oracle OCI server.", "false", "Authentication", "true", "", "11", "1", "ConnectionType=LDAP", "", "", "LDAPVersion", "", "", "",
      
      "Location", "Location", "String", "%APPDATA%\\ExampleVendor\\OracleOci Data Provider\\Schema", "", "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.", "false", "Schema", "true", "", "1", "35", "", "", "DEFAULT FOLDERSELECTOR", "Location", "", "", "",
      
      "Logfile", "Logfile", "String", "", "", "Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.", "false", "Logging", "true", "", "1", "30", "", "", "FILESELECTOR", "Logfile", "", "", "",
      
      "LogModules", "Log Modules", "String", "", "", "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.", "false", "Logging", "true", "", "6", "30", "", "", "", "LogModules", "", "", "",
      
      "MaxLobSize", "Max Lob Size", "int", "2000", "", "The maximum number of bytes to display in records for fields of LOB data types.", "false", "", "true", "", "", "99", "", "", "", "MaxLobSize", "", "", "",
      
      "MaxLogFileCount", "Max Log File Count", "int", "-1", "", "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.", "false", "Logging", "true", "", "11", "30", "", "", "", "MaxLogFileCount", "", "", "",
      
      "MaxLogFileSize", "Max Log File Size", "String", "100MB", "", "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.", "false", "Logging", "true", "", "10", "30", "", "", "", "MaxLogFileSize", "", "", "",
      
      "MaxRows", "Max Rows", "int", "-1", "", "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.", "false", "", "true", "", "", "99", "", "", "", "MaxRows", "", "", "",
      
      "NativeFolder", "Native Folder", "String", "", "", "The path to the directory containing the native assemblies (.dll) the provider works with.", "false", "", "true", "", "", "99", "", "", "", "NativeFolder", "UnrequiredBasic", "", "",
      
      "Offline", "Offline", "boolean", "false", "", "Gets the data from the specified cache database instead of live Oracle OCI data.", "false", "Caching", "true", "", "16", "40", "", "", "", "Offline", "", "", "",
      
      "Other", "Other", "String", "", "", "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.", "false", "", "true", "", "", "99", "", "", "", "Other", "", "", "",
      
      "Password", "Password", "String", "", "", "Specifies the authenticating user's password.", "true", "Authentication", "true", "PASSWORD", "6", "1", "ConnectionType=Server,OracleTNS,SID,LDAP", "", "", "Password", "RequiredBasic", "", "true",
      
      "Port", "Port", "String", "1521", "", "The port on which the Oracle OCI database service specified in the ServiceName connection property is hosted.", "false", "Authentication", "true", "", "3", "1", "ConnectionType=Server,SID", "", "", "Port", "UnrequiredBasic", "", "",
      
      "QueryPassthrough", "Query Passthrough", "boolean", "true", "", "This option passes the query to the Oracle OCI server as is.", "false", "", "true", "", "", "99", "", "", "", "QueryPassthrough", "", "", "",
      
      "Readonly", "Readonly", "boolean", "false", "", "Toggles read-only access to Oracle OCI from the provider.", "false",  "", "true", "", "", "99", "", "", "", "Readonly", "", "", "",
      
      "ReconnectTimeout", "Reconnect Timeout", "int", "1", "", "The sleep time, in seconds, before attempting reconnect to the server after exceeding the maximum idle time for a connection attempt.", "false", "", "true", "", "", "99", "", "", "", "ReconnectTimeout", "", "", "",
      
      "ReconnectTries", "Reconnect Tries", "int", "0", "", "The number of reconnection attempts that are made after exceeding the maximum idle time for an initial connection attempt.", "false", "", "true", "", "", "99", "", "", "", "ReconnectTries", "", "", "",
      
      "RTK", "RTK", "String", "", "", "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.", "false", "", "true", "", "", "99", "", "", "", "RTK", "", "", "",
      
      "Server", "Server", "String", "", "", "The host name or IP of the server hosting the Oracle database you want to connect to.", "true", "Authentication", "true", "", "2", "1", "ConnectionType=Server,SID", "", "", "Server", "RequiredBasic", "", "",
      
      "ServiceName", "Service Name", "String", "", "", "The service name of the Oracle database you want to connect to.", "true", "Authentication", "true", "", "4", "1", "ConnectionType=Server", "", "", "ServiceName", "RequiredBasic", "", "",
      
      "SessionParameters", "Session Parameters", "String", "", "", "Used to specify additional session parameters after the initial connection has been established.", "false", "", "true", "", "", "99", "", "", "", "SessionParameters", "", "", "",
      
      "ShowMetadataDescriptions", "Show Metadata Descriptions", "boolean", "False", "", "Controls whether table and column descriptions are returned via the platform metadata APIs and sys_tables / sys_views / sys_tablecolumns.", "false", "Schema", "true", "", "6", "35", "", "", "", "ShowMetadataDescriptions", "", "", "",
      
      "SID", "SID", "String", "", "", "The unique system identifier (SID) of the Oracle OCI database instance you want to connect to.", "false", "Authentication", "true", "", "5", "1", "ConnectionType=SID", "", "", "SID", "RequiredBasic", "", "",
      
      "Tables", "Tables", "String", "", "", "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .", "false", "Schema", "true", "", "3", "35", "", "", "", "Tables", "", "", "",
      
      "UseDBAMetadataViews", "Use DBA Metadata Views", "boolean", "False", "", "Specifies whether to obtain metadata from system views prefixed with 'ALL' or those prefixed with 'DBA'.", "false", "Schema", "true", "", "7", "35", "", "", "", "UseDBAMetadataViews", "", "", "",
      
      "User", "User", "String", "", "", "Specifies the authenticating user's user ID.", "true", "Authentication", "true", "", "5", "1", "ConnectionType=Server,OracleTNS,SID,LDAP", "", "", "User", "RequiredBasic", "", "true",
      
      "Verbosity", "Verbosity", "String", "1", "", "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.", "false", "Logging", "true", "", "5", "30", "", "", "", "Verbosity", "", "", "",
      
      "Views", "Views", "String", "", "", "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .", "false", "Schema", "true", "", "4", "35", "", "", "", "Views", "", "", "",
      
      "Wallet", "Wallet", "String", "", "", "The directory where the client's Oracle Wallet is located.", "true", "Authentication", "true", "SENSITIVE", "12", "1", "ConnectionType=Server,SID", "", "", "Wallet", "UnrequiredBasic", "", "",
      
      "AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowNormalizeBitAsBool", "", "", "",
      
      "AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "",
      
      "AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "AppendZeroSuffixToDecimal", "", "", "",
      
      "BooleanAsBit", "Boolean As Bit", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanAsBit", "", "", "",
      
      "BooleanColumnSize", "Boolean Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanColumnSize", "", "", "",
      
      "CacheCommandTimeout", "Cache Command Timeout", "String", "300", "", "", "false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "",
      
      "CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "",
      
      "CacheOptions", "Cache Options", "String", "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "",
      
      "CacheSchema", "Cache Schema", "String", "", "", "", "false", "Caching", "false", "", "25", "40", "", "", "", "CacheSchema", "", "", "",
      
      "CacheStatusConnection", "Cache Status Connection", "String", "", "", "", "false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "",
      
      "CacheStatusProvider", "Cache Status Provider", "String", "", "", "", "false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "",
      
      "CacheTransactionSize", "Cache Transaction Size", "String", "", "", "", "false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "",
      
      "Charset", "Charset", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Charset", "", "", "",
      
      "CheckPromptMode", "Check Prompt Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "",
      
      "Class", "Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Class", "", "", "",
      
      "ClientCulture", "Client Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ClientCulture", "", "", "",
      
      "ConnectTimeout", "Connect Timeout", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "",
      
      "ContentBidiFormatStr", "Content Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "",
      
      "ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "",
      
      "Culture", "Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Culture", "", "", "",
      
      "CustomizedDefaultCatalogName", "Customized Default Catalog Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultCatalogName", "", "", "",
      
      "CustomizedDefaultSchemaName", "Customized Default Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "",  "CustomizedDefaultSchemaName", "", "", "",
      
      "CustomizedLog", "Customized Log", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedLog", "", "", "",
      
      "Database", "Database", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Database", "", "", "",
      
      "DateStringFormat", "Date String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "",
      
      "DateTimeStringFormat", "Date Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "",
      
      "DbTable", "Db Table", "String", "", "", "", "false", "Spark", "false", "", "1", "51", "", "", "", "DbTable", "", "", "",
      
      "DecimalRoundingMode", "Decimal Rounding Mode", "String", "HalfEven", "HalfEven,HalfUp", "", "false", "", "false", "", "", "", "", "", "", "DecimalRoundingMode", "", "", "",
      
      "DefaultBinarySize", "Default Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultBinarySize", "", "", "",
      
      "DefaultColumnSize", "Default Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "",
      
      "DefaultDecimalPrecision", "Default Decimal Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "",
      
      "DefaultDecimalScale", "Default Decimal Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "",
      
      "DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "",
      
      "DefaultTimestampScale", "Default Timestamp Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "",
      
      "DisableTelemetry", "Disable Telemetry", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DisableTelemetry", "", "", "",
      
      "DowncastNumbers", "Downcast Numbers", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "DowncastNumbers", "", "", "",
      
      "Driver", "Driver", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Driver", "", "", "",
      
      "DriverConfigOnly", "Driver Config Only", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "",
      
      "EmptyDateValue", "Empty Date Value", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "",
      
      "EnabledScriptTypes", "Enabled Script Types", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "EnabledScriptTypes", "", "", "",
      
      "EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "",
      
      "EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "",
      
      "EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableMultipeSyncs", "", "", "",
      
      "EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnablePowerBICriteriaModifier", "", "", "",
      
      "EncAlgo", "Enc Algo", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "",
      
      "EncIV", "Enc IV", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "",
      
      "EncKey", "Enc Key", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "",
      
      "EncKeyLen", "Enc Key Len", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "",
      
      "ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ExcludeEmbeddedSchemas", "", "", "",
      
      "ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "",
      
      "FetchSize", "Fetch Size", "int", "", "", "", "false", "Spark", "false", "", "3", "51", "", "", "", "FetchSize", "", "", "",
      
      "HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "",
      
      "HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "",
      
      "HideProperties", "Hide Properties", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "HideProperties", "", "", "",
      
      "IdentifierQuoteString", "Identifier Quote String", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "",
      
      "IgnoreTypeErrors", "Ignore Type Errors", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "",
      
      "IgnoreTypes", "Ignore Types", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "",
      
      "IncludeSpResultColumns", "Include Sp Result Columns", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSpResultColumns", "", "", "",
      
      "InvariantDecimalString", "Invariant Decimal String", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "InvariantDecimalString", "", "", "",
      
      "Jar", "Jar", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Jar", "", "", "",
      
      "JavaTrustStorePassword", "Java Trust Store Password", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePassword", "", "", "",
      
      "JavaTrustStorePath", "Java Trust Store Path", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePath", "", "", "",
      
      "JavaTrustStoreProvider", "Java Trust Store Provider", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreProvider", "", "", "",
      
      "JavaTrustStoreType", "Java Trust Store Type", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreType", "", "", "",
      
      "JdbcDriverClassName", "Jdbc Driver Class Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "",
      
      "JdbcURL", "Jdbc URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "",
      
      "LogPrefix", "Log Prefix", "String", "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "",
      
      "MaxBinarySize", "Max Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxBinarySize", "", "", "",
      
      "MaxKeyColumnSize", "Max Key Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "",
      
      "MaxPrecision", "Max Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "",
      
      "MaxThreads", "Max Threads", "String", "5", "", "", "false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "",
      
      "MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "",
      
      "MetadataSources", "Metadata Sources", "String", "ALL", "ALL,User", "", "false", "", "false", "", "", "", "", "", "", "MetadataSources", "", "", "",
      
      "MinimumDateTime", "Minimum Date Time", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "",
      
      "OAuthEncryptKey", "OAuth Encrypt Key", "String", "", "", "", "false", "OAuth", "false", "SENSITIVE", "60", "10", "", "", "", "OAuthEncryptKey", "", "", "",
      
      "OdaDriverClass", "Oda Driver Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "",
      
      "OdaJndiName", "Oda Jndi Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "",
      
      "OdaPassword", "Oda Password", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "",
      
      "OdaPropertyConfigId", "Oda Property Config Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "",
      
      "OdaURL", "Oda URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "",
      
      "OdaUser", "Oda User", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "",
      
      "OEMKey", "OEM Key", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "",
      
      "PLI", "PLI", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "",
      
      "PreferredDateFormats", "Preferred Date Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "",
      
      "PreferredTimeFormats", "Preferred Time Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredTimeFormats", "", "", "",
      
      "PreloadDataLocation", "Preload Data Location", "String", "", "", "", "false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "",
      
      "Prompt", "Prompt", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "",
      
      "ProviderPermissions", "Provider Permissions", "String", "All", "", "", "false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "",
      
      "PWD", "PWD", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "",
      
      "Query", "Query", "String", "", "", "", "false", "Spark", "false", "", "2", "51", "", "", "", "Query", "", "", "",
      
      "QueryCache", "Query Cache", "String", "", "", "", "false", "Caching", "false", "", "57", "40", "", "", "", "QueryCache", "", "", "",
      
      "QueryEngineMode", "Query Engine Mode", "String", "CaseInsensitive", "CaseInsensitive,CaseSensitive", "", "false", "", "false", "", "", "", "", "", "", "QueryEngineMode", "", "", "",
      
      "RefreshMetadataOnSchemaDiscovery", "Refresh Metadata On Schema Discovery", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "RefreshMetadataOnSchemaDiscovery", "", "", "",
      
      "RemarksReporting", "Remarks Reporting", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "",
      
      "ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "",
      
      "ReplaceInvalidTypesWithNull", "Replace Invalid Types With Null", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidTypesWithNull", "", "", "",
      
      "ReplaceInvalidValuesWithNull", "Replace Invalid Values With Null", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidValuesWithNull", "", "", "",
      
      "ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "false", "", "", "false", "Caching", "false", "", "58", "40", "", "", "", "ReplicateIgnoreDeletedErrors", "", "", "",
      
      "ReplicateInterval", "Replicate Interval", "String", "", "", "", "false", "Caching", "false", "", "59", "40", "", "", "", "ReplicateInterval", "", "", "",
      
      "ReplicateStartDate", "Replicate Start Date", "String", "", "", "", "false", "Caching", "false", "", "60", "40", "", "", "", "ReplicateStartDate", "", "", "",
      
      "ReportMetadataExceptions", "Report Metadata Exceptions", "String", "None", "None,Fatal,All", "", "false", "", "false", "", "", "", "", "", "", "ReportMetadataExceptions", "", "", "",
      
      "ReturnCatalog", "Return Catalog", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "ReturnCatalog", "", "", "",
      
      "ReturnSchema", "Return Schema", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "",
      
      "ReturnViewsAsTables", "Return Views As Tables", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "",
      
      "SchemaCacheDuration", "Schema Cache Duration", "String", "3600", "", "", "false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "",
      
      "SelectMethod", "Select Method", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "",
      
      "Serialization.Format", "Serialization.Format", "String", "", "", "", "false", "Spark", "false", "", "4", "51", "", "", "", "Serialization.Format", "", "", "",
      
      "SetBigStringTryClob", "Set Big String Try Clob", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "",
      
      "SQLDBMSName", "SQLDBMS Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "",
      
      "SSLCert", "SSL Cert", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "MULTILINE", "SSLCert", "", "", "",
      
      "SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "",
      
      "SupportEnhancedSQL", "Support Enhanced SQL", "boolean", "true", "", "", "false", "", "false", "", "", "99", "", "", "", "SupportEnhancedSQL", "", "", "",
      
      "SupportNativeDataType", "Support Native Data Type", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "",
      
      "SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "",
      
      "SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "",
      
      "TestPooledConnection", "Test Pooled Connection", "boolean", "false", "", "", "false", "", "false", "", "", "99", "", "", "", "TestPooledConnection", "", "", "",
      
      "ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "",
      
      "TimeStringFormat", "Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "",
      
      "TransactionAsBatch", "Transaction As Batch", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "",
      
      "UID", "UID", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UID", "", "", "",
      
      "URL", "URL", "String", "", "", "", "false", "Authentication", "false", "", "1", "1", "", "", "", "URL", "", "", "",
      
      "UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "",
      
      "UseColumnLabelAsColumnName", "Use Column Label As Column Name", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "",
      
      "UseInternalSecurityAPI", "Use Internal Security API", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "",
      
      "UsePlatformSSLValidator", "Use Platform SSL Validator", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UsePlatformSSLValidator", "", "", "",
      
      "Username", "Username", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Username", "", "", "",
      
      "ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", "",
      
      "WebServerTimeout", "Web Server Timeout", "int", "120", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "WebServerTimeout", "", "", ""
		};
		// Storing the finished table before returning is what makes later calls take the early
		// return above. Columns 10 to 18 of each row hold the following. Column 10 is a number
		// that, within Authentication, runs from "1" on ConnectionType to "12" on Wallet. Column
		// 11 follows the category here: Authentication 1, Logging 30, Schema 35, Caching 40, and
		// 99 on many uncategorised rows. Column 12 is a condition such as "ConnectionType=LDAP",
		// and 14 an editor hint such as "FILESELECTOR" or "MULTILINE". Column 15 repeats the key,
		// except "Connection String" on DataSource. Column 16 is "RequiredBasic" or
		// "UnrequiredBasic", 17 a sample value, and 18 "true" on User and Password.
		cachedProperties = newProperties;
		// Returns the field, which now refers to the same array as newProperties, so this first
		// call already hands out the shared instance that later calls also receive.
		return cachedProperties;
	}
}
