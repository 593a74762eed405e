/*
 * Static driver configuration: a property map built once at class load that declares source
 * capabilities, identifier quoting, the dialect, extension classes, key connection properties and
 * the supported scalar functions. It also has a factory that sets the metadata caching option
 * before it builds a connection.
 */
package PritaVex;

import java.util.Hashtable;

public class MetaDataConfig
{
  public static final Hashtable<String, Class> didions = new Hashtable<>();
  public static final Hashtable<String, Class> emptyDialect = null;
  public static final PropertyMap properties = new PropertyMap();
  
  /**
   * Runs once when the class is first used; the map is static, so every caller reads the same
   * entries.
   */
  static
  {
    properties.put(ConfigKey.SupportsMultipleSchemas, Boolean.valueOf(true));
    
    properties.put(ConfigKey.SupportsMultipleCatalogs, Boolean.valueOf(true));
    
    properties.put(ConfigKey.SupportMetaQueryFilter, Boolean.valueOf(true));
    properties.put(ConfigKey.SupportNoTableQuery, Boolean.valueOf(true));
    properties.put(ConfigKey.SupportsMetadataTableExactFilter, Boolean.valueOf(true));
    
    properties.put(ConfigKey.SupportSchemaOnlyQuery, Boolean.valueOf(true));
    
    properties.put(ConfigKey.AllowUpdatesWithoutKey, Boolean.valueOf(true));
    
    properties.put(ConfigKey.AllowQueryPassThroughForSP, Boolean.valueOf(true));
    
    // Batch operation mode and function resolution are given as name strings, not as flags.
    properties.put(ConfigKey.BatchOperationMode, "General");
    
    properties.put(ConfigKey.SupportTransaction, Boolean.valueOf(true));
    
    properties.put(ConfigKey.UseConnectionPooling, Boolean.valueOf(true));
    
    // Identifiers are quoted with a double quote on both sides, so a name with a space is written
    // as "My Table".
    properties.put(ConfigKey.IdentifierOpenQuote, "\"");
    properties.put(ConfigKey.IdentifierCloseQuote, "\"");
    
    properties.put(ConfigKey.Dialect, new DialectInfo());
    
    properties.put(ConfigKey.AllowEvaluateCriteria, Boolean.valueOf(false));
    
    // Names Server and ServiceName as the key connection properties.
    properties.put(ConfigKey.KeyProperties, new String[] { "Server", "ServiceName" });
    
    properties.put(ConfigKey.SupportPreparedQuerySchema, Boolean.valueOf(false));
    
    properties.put(ConfigKey.ExpandCatalogSchemas, Boolean.valueOf(false));
    
    properties.put(ConfigKey.SourceResolvesFunctions, "FullFunction");
    
    properties.put(ConfigKey.CustomizedTableTypeExtension, CustomTableType.class);
    
    // Each entry maps one name to another in name=value form; procedures, procedure parameters and
    // system tables each get their own list.
    properties.put(ConfigKey.CustomizedProcedures, new String[] { "PackageName=ORCLPackageName" });
    
    properties.put(ConfigKey.CustomizedProcedureParameters, new String[] { "PackageName=ORCLPackageName" });
    
    properties.put(ConfigKey.CustomizedSysTables, new String[] { "RefObjectName=ORCLRefName", "RefObjectOwner=ORCLRefOwner" });
    
    properties.put(ConfigKey.SupportsNegativePrecisionScale, Boolean.valueOf(true));
    
    properties.put(ConfigKey.SupportLocalDateTime, Boolean.valueOf(true));
    
    properties.put(ConfigKey.SupportInsertSelect, Boolean.valueOf(true));
    
    properties.put(ConfigKey.DataTypeExtensionClass, DataTypeExtension.class);
    
    // Each function category is one comma-separated string of names with no spaces.
    properties
      .put(ConfigKey.StringFunctions, 
      "ASCII,LENGTH,CHAR,CHAR_LENGTH,CHARACTER_LENGTH,CONCAT,INSERT,LCASE,UCASE,LOCATE,POSITION,LEFT,RIGHT,LTRIM,RTRIM,REPEAT,REPLACE,SPACE,SUBSTRING,SOUNDEX");
    
    properties
      .put(ConfigKey.TimeDateFunctions, "CURRENT_DATE,CURRENT_TIMESTAMP,CURDATE,NOW,EXTRACT,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,MONTH,MONTHNAME,QUARTER,WEEK,YEAR,HOUR,MINUTE,SECOND,TIMESTAMPADD,TIMESTAMPDIFF");
    
    properties.put(ConfigKey.SystemFunctions, "DATABASE,USER,IFNULL");
    
    properties
      .put(ConfigKey.NumericFunctions, "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE");
  }
  
  /**
   * Chooses the metadata mode from the ForceMetadataCache setting. When it is true, full metadata
   * is requested for five object kinds: Tables, Views, Columns, Indexes and SPParameters. When it
   * is false, the setting is cleared to null.
   */
  public static OpenableConnection createConnection(ConnectionProperties cp, DataSourceStatement ds)
  {
    // cp is cast to ConnectionSettings to read and to EngineConnection to write, so the object
    // passed must be both, or a ClassCastException follows.
    if (((ConnectionSettings)cp).getBoolean("ForceMetadataCache", false)) {
      ((EngineConnection)cp).setSetting(ConfigKey.QueryFullMetadata, new String[] { "Tables", "Views", "Columns", "Indexes", "SPParameters" });
    } else {
      ((EngineConnection)cp).setSetting(ConfigKey.QueryFullMetadata, null);
    }
    // The connection is built from the same cp after the metadata setting has been written.
    return new OracleConnection(cp);
  }
}
