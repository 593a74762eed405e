/*
 * Implements a java.sql.Driver that recognises OracleOci JDBC URLs, merges the URL's
 * connection-string text with the caller's Properties into one key/value table, and passes that
 * table to ConnectionManager to get an engine connection, which is then wrapped in an
 * OracleOciConnection. acceptsURL decides which URLs are handled. connect and getPropertyInfo
 * repeat the same prefix matching to strip the prefix and either find the connection-string text
 * or look up a ProductRegistry definition. connect checks each key against a set built from its
 * own provider list plus knownPropertyNames, fills defaults through putProperty and putValue, then
 * lets the URL's pairs overwrite them. The static runtimeKey is shared by every instance and is
 * read on each connect.
 */
package PritaVex;

import cdata.jdbc.oracleoci.OracleOciConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/*
  * OracleOci JDBC Driver
 */
public class OracleOciDriver extends BaseDriver implements Driver {
    
    /**
     * The same array object as ProductRegistry.names, because assignment copies the reference and
     * not the elements. Every loop over it starts at index 1, so element 0 is never tried as a URL
     * prefix. For a registry name x, the URL must begin with "x:" followed by one of the two
     * driver prefixes.
     */
    private static final String[] prefixes = ProductRegistry.names;

    // default runtime key, used when the connection string sets none
    public static String runtimeKey;

    /**
     * The body is empty. The constructor declares SQLException but throws nothing itself, so
     * creating a driver has no side effect beyond what BaseDriver's constructor does.
     */
    public OracleOciDriver() throws SQLException {
    }
    
    /**
     * Matching ignores case: the URL is lowercased once and then tested against three forms. These
     * are the long prefix, the short prefix jdbc:oracleoci: (unless the flag turns it off), and
     * either prefix preceded by a registry name and a colon. A null or empty URL returns false
     * without further checks. Example: "JDBC:OracleOci:Server=h" lowercases to
     * "jdbc:oracleoci:server=h", which matches the short form while the flag is false.
     */
    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // The flag text defaults to "false". Boolean.parseBoolean gives true only for "true" in
        // any case, so a missing, misspelled or empty setting keeps the short prefix accepted.
        boolean useCDataPrefixOnly = Boolean.parseBoolean(StringUtils.getOrDefault("cdata.jdbc.useCDataPrefixOnly", "false"));
        if(url != null && !url.isEmpty()) {
            String lowercaseURL = url.toLowerCase();
            if(lowercaseURL.startsWith("jdbc:cdata:oracleoci:") || (!useCDataPrefixOnly && lowercaseURL.startsWith("jdbc:oracleoci:"))) {
                return true;
            }
            // The flag is not consulted in this loop, so a registry-prefixed URL may use the short
            // form even when the flag rejects the bare short form above.
            for (int i=1;i<prefixes.length;i++) {
                if(lowercaseURL.startsWith(prefixes[i]+":"+"jdbc:cdata:oracleoci:") || lowercaseURL.startsWith(prefixes[i]+":"+"jdbc:oracleoci:")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new list on each call, holding property names shared across products. All names are
     * lowercase and contain no spaces or underscores, so they compare directly with keys after
     * connect normalises them; "serialization.format" keeps its dot because normalisation removes
     * only spaces and underscores. connect uses the list twice: to widen the validation set and to
     * copy matching caller values into the engine table with no default.
     */
    private static ArrayList<String> knownPropertyNames() {
        ArrayList<String> reservedNames = new ArrayList<String>();
        reservedNames.add("allownormalizebitasbool");
        reservedNames.add("allowreadonlycolumnsinupdate");
        reservedNames.add("appendzerosuffixtodecimal");
        reservedNames.add("booleanasbit");
        reservedNames.add("booleancolumnsize");
        reservedNames.add("cachecommandtimeout");
        reservedNames.add("cachedbhaspoolingenabled");
        reservedNames.add("cacheoptions");
        reservedNames.add("cacheschema");
        reservedNames.add("cachestatusconnection");
        reservedNames.add("cachestatusprovider");
        reservedNames.add("cachetransactionsize");
        reservedNames.add("charset");
        reservedNames.add("checkpromptmode");
        reservedNames.add("class");
        reservedNames.add("clientculture");
        reservedNames.add("connecttimeout");
        reservedNames.add("contentbidiformatstr");
        reservedNames.add("convertdatetimetogmt");
        reservedNames.add("culture");
        reservedNames.add("customizeddefaultcatalogname");
        reservedNames.add("customizeddefaultschemaname");
        reservedNames.add("customizedlog");
        reservedNames.add("database");
        reservedNames.add("datestringformat");
        reservedNames.add("datetimestringformat");
        reservedNames.add("dbtable");
        reservedNames.add("decimalroundingmode");
        reservedNames.add("defaultbinarysize");
        reservedNames.add("defaultcolumnsize");
        reservedNames.add("defaultdecimalprecision");
        reservedNames.add("defaultdecimalscale");
        reservedNames.add("defaultlongvarcharcolumnsize");
        reservedNames.add("defaulttimestampscale");
        reservedNames.add("disabletelemetry");
        reservedNames.add("downcastnumbers");
        reservedNames.add("driver");
        reservedNames.add("driverconfigonly");
        reservedNames.add("emptydatevalue");
        reservedNames.add("enabledscripttypes");
        reservedNames.add("enableexecspschemaonlyquery");
        reservedNames.add("enableloosecriteriaevaluation");
        reservedNames.add("enablemultipesyncs");
        reservedNames.add("enablepowerbicriteriamodifier");
        reservedNames.add("encalgo");
        reservedNames.add("enciv");
        reservedNames.add("enckey");
        reservedNames.add("enckeylen");
        reservedNames.add("excludeembeddedschemas");
        reservedNames.add("executestoredprocforschema");
        reservedNames.add("fetchsize");
        reservedNames.add("hideconnectionstringinlog");
        reservedNames.add("hidecustomerdatainexceptions");
        reservedNames.add("hideproperties");
        reservedNames.add("identifierquotestring");
        reservedNames.add("ignoretypeerrors");
        reservedNames.add("ignoretypes");
        reservedNames.add("includespresultcolumns");
        reservedNames.add("invariantdecimalstring");
        reservedNames.add("jar");
        reservedNames.add("javatruststorepassword");
        reservedNames.add("javatruststorepath");
        reservedNames.add("javatruststoreprovider");
        reservedNames.add("javatruststoretype");
        reservedNames.add("jdbcdriverclassname");
        reservedNames.add("jdbcurl");
        reservedNames.add("logprefix");
        reservedNames.add("maxbinarysize");
        reservedNames.add("maxkeycolumnsize");
        reservedNames.add("maxprecision");
        reservedNames.add("maxthreads");
        reservedNames.add("metadatabidiformatstr");
        reservedNames.add("metadatasources");
        reservedNames.add("minimumdatetime");
        reservedNames.add("oauthencryptkey");
        reservedNames.add("odadriverclass");
        reservedNames.add("odajndiname");
        reservedNames.add("odapassword");
        reservedNames.add("odapropertyconfigid");
        reservedNames.add("odaurl");
        reservedNames.add("odauser");
        reservedNames.add("oemkey");
        reservedNames.add("pli");
        reservedNames.add("preferreddateformats");
        reservedNames.add("preferredtimeformats");
        reservedNames.add("preloaddatalocation");
        reservedNames.add("prompt");
        reservedNames.add("providerpermissions");
        reservedNames.add("pwd");
        reservedNames.add("query");
        reservedNames.add("querycache");
        reservedNames.add("queryenginemode");
        reservedNames.add("refreshmetadataonschemadiscovery");
        reservedNames.add("remarksreporting");
        reservedNames.add("replaceinvaliddateswithnull");
        reservedNames.add("replaceinvalidtypeswithnull");
        reservedNames.add("replaceinvalidvalueswithnull");
        reservedNames.add("replicateignoredeletederrors");
        reservedNames.add("replicateinterval");
        reservedNames.add("replicatestartdate");
        reservedNames.add("reportmetadataexceptions");
        reservedNames.add("returncatalog");
        reservedNames.add("returnschema");
        reservedNames.add("returnviewsastables");
        reservedNames.add("schemacacheduration");
        reservedNames.add("selectmethod");
        reservedNames.add("serialization.format");
        reservedNames.add("setbigstringtryclob");
        reservedNames.add("sqldbmsname");
        reservedNames.add("sslcert");
        reservedNames.add("supportaccesslinkedmode");
        reservedNames.add("supportenhancedsql");
        reservedNames.add("supportnativedatatype");
        reservedNames.add("supportscatalogsintabledefinitions");
        reservedNames.add("supportsschemasintabledefinitions");
        reservedNames.add("testpooledconnection");
        reservedNames.add("throwskeynotfound");
        reservedNames.add("timestringformat");
        reservedNames.add("transactionasbatch");
        reservedNames.add("uid");
        reservedNames.add("url");
        reservedNames.add("usecacheinaccesslinkedmode");
        reservedNames.add("usecolumnlabelascolumnname");
        reservedNames.add("useinternalsecurityapi");
        reservedNames.add("useplatformsslvalidator");
        reservedNames.add("username");
        reservedNames.add("validatestoredprocedureparameters");
        reservedNames.add("webservertimeout");
        
        return reservedNames;
    }
    
    /**
     * Non-matching URLs return null, not an exception. Otherwise the steps run in this order:
     * build the validation set, strip the prefix to get the connection-string text, drop an
     * optional "novalidation:" marker, copy the caller's Properties and definition defaults (only
     * when no pool exists for that text), overlay the parsed URL pairs, apply runtimeKey, then get
     * the engine connection and wrap it. Each later step can overwrite keys set by an earlier one.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null; //MUST return null if the driver is unable to open a connection to the URL
        }        

        // The names validateProperty accepts, all lowercase and without underscores. Keys are
        // normalised the same way before they are checked, so "Service Name", "service_name" and
        // "SERVICENAME" are all checked as "servicename".
        HashSet<String> knownProperties = new HashSet<String>();
        
        // provider specific properties
        knownProperties.add("allowpreparedstatement");
        knownProperties.add("autocache");
        knownProperties.add("batchsize");
        knownProperties.add("browsableschemas");
        knownProperties.add("cacheconnection");
        knownProperties.add("cachedriver");
        knownProperties.add("cachelocation");
        knownProperties.add("cachemetadata");
        knownProperties.add("cachetolerance");
        knownProperties.add("connectionlifetime");
        knownProperties.add("connectiontype");
        knownProperties.add("connectonopen");
        knownProperties.add("datasource");
        knownProperties.add("includesynonyms");
        knownProperties.add("ldappassword");
        knownProperties.add("ldapuri");
        knownProperties.add("ldapuser");
        knownProperties.add("ldapversion");
        knownProperties.add("location");
        knownProperties.add("logfile");
        knownProperties.add("logmodules");
        knownProperties.add("maxlobsize");
        knownProperties.add("maxlogfilecount");
        knownProperties.add("maxlogfilesize");
        knownProperties.add("maxrows");
        knownProperties.add("nativefolder");
        knownProperties.add("offline");
        knownProperties.add("other");
        knownProperties.add("password");
        knownProperties.add("poolidletimeout");
        knownProperties.add("poolmaxsize");
        knownProperties.add("poolminsize");
        knownProperties.add("poolwaittime");
        knownProperties.add("port");
        knownProperties.add("querypassthrough");
        knownProperties.add("readonly");
        knownProperties.add("reconnecttimeout");
        knownProperties.add("reconnecttries");
        knownProperties.add("rtk");
        knownProperties.add("server");
        knownProperties.add("servicename");
        knownProperties.add("sessionparameters");
        knownProperties.add("showmetadatadescriptions");
        knownProperties.add("sid");
        knownProperties.add("tables");
        knownProperties.add("useconnectionpooling");
        knownProperties.add("usedbametadataviews");
        knownProperties.add("user");
        knownProperties.add("verbosity");
        knownProperties.add("views");
        knownProperties.add("wallet");
        // The generic names are merged in, so a key is valid if it is either provider-specific or
        // generic. The same list is walked again at the end of the defaults pass, where those
        // names are copied without defaults.
        ArrayList<String> reservedNames = knownPropertyNames();
        for(String name : reservedNames) {
            knownProperties.add(name);
        }
        
        // def stays null unless a registry-name prefix matched. A null def means caller keys are
        // not copied one by one in the Properties loop, and it triggers the fallback to the "jdbc"
        // definition.
        ProductDefinition def = null;
        
        // name receives the connection-string text after the prefix. Before decoding, it is also
        // the key for the ConnectionManager pool lookup, so two connects with the same text see
        // the same pool state. It stays empty when the URL is only a bare prefix.
        String name = "";
	boolean isObjectDefined = false;

        // The config form must be tested before the plain long prefix because it also starts with
        // that prefix; in the other order, "config:" would be left inside name. Example: long
        // prefix + "config:MyCfg" gives name "MyCfg", and DriverConfigOnly is forced to true
        // later.
        if(url.toLowerCase().startsWith("jdbc:cdata:oracleoci:config:")) {
            name = url.substring("jdbc:cdata:oracleoci:config:".length());
	    isObjectDefined = true;
        } else if(url.toLowerCase().startsWith("jdbc:cdata:oracleoci:") && url.length() > "jdbc:cdata:oracleoci:".length()) {
            // The length test on this branch means a URL equal to the bare long prefix falls
            // through to the registry loop. Nothing matches there, so name stays empty and no
            // definition is chosen.
            name = url.substring("jdbc:cdata:oracleoci:".length());
        } else if(url.toLowerCase().startsWith("jdbc:oracleoci:") && url.length() > "jdbc:oracleoci:".length()) {
            name = url.substring("jdbc:oracleoci:".length());
        } else {
            // Registry-prefixed URLs are compared in lowercase, but the substring is cut from the
            // original URL, so values such as passwords keep their case. A match also fixes def,
            // which switches on the per-key copy and skips the "jdbc" fallback.
            String lowercaseURL = url.toLowerCase();
            for(int i=1;i<prefixes.length;i++) {
                String orgUrl = prefixes[i]+":"+"jdbc:oracleoci:";
                String modUrl = prefixes[i]+":"+"jdbc:cdata:oracleoci:";
                if (lowercaseURL.startsWith(orgUrl)) {
                    name = url.substring(orgUrl.length());
                    // If ProductRegistry.find returns null for this name, def is still null
                    // afterwards, and the "jdbc" definition is used as for an unprefixed URL.
                    def = ProductRegistry.find(prefixes[i]);
                    break;
                } else if (lowercaseURL.startsWith(modUrl)) {
                    name = url.substring(modUrl.length());
                    def = ProductRegistry.find(prefixes[i]);
                    break;
                }
            }
        }

	// A leading "novalidation:" on the connection-string text turns off validateProperty for both
	// Properties keys and URL keys. The marker is removed so the parser never sees it. It is
	// matched case-sensitively, unlike the URL prefixes.
	boolean validationEnabled = true;
        if(name.startsWith("novalidation:")) {
            validationEnabled = false;
            name = name.substring("novalidation:".length());
        }

        // nameValues holds the caller's Properties under normalised keys. putProperty reads
        // defaults from it, and it is handed to initialize on the wrapped connection at the end.
        Properties nameValues = new Properties();
        
        // values is the table getConnection builds the engine connection from. orgValues gets the
        // same normalised keys with raw values, later also the URL pairs, and is passed alongside
        // it.
        Hashtable<String,Object> values = new Hashtable<String,Object>();
        Hashtable<String, Object> orgValues = new Hashtable<String, Object>();
        
        // Caller Properties and definition defaults are applied only while no pool exists for this
        // connection-string text. Once a pool exists, only the URL pairs, the runtimeKey fill-in
        // and the config flag reach getConnection, and Properties on later calls go only to
        // nameValues and initialize.
        if (ConnectionManager.getInstance().getPool(name) == null) {
            for(Iterator<Object> i = info.keySet().iterator(); i.hasNext();) {
                String origKey = (String) i.next();
                
                // Normalisation: every key loses its spaces and is lowercased, but underscores are
                // removed only when the key does not start with "_persist_". Example: "Max_Rows"
                // becomes "maxrows", while "_Persist_Token" becomes "_persist_token", keeps its
                // underscores and is never validated.
                String key = origKey.replace(" ", "").toLowerCase();
		if(!key.startsWith("_persist_")) {
                	key = key.replace("_","");
		     	if(validationEnabled) validateProperty(knownProperties, key.toLowerCase());       
		}
                // Values are stored unchanged, so an InputStream passed as a property survives
                // here. putValue and putProperty later decide whether the engine table gets the
                // object itself or its string form.
                nameValues.put(key, info.get(origKey));
                orgValues.put(key, info.get(origKey));
                
                // Only with a registry definition is every caller key copied straight into values.
                // Without one, a caller key reaches values only if the "jdbc" definition or the
                // generic name list names it.
                if (def != null) putValue(values, key, nameValues.get(key));
            }
            
            // Set only on the fallback path, where the loop test on it is meant to pass over
            // definition entries that are not public.
            boolean suppressUnknownProperties = false;
        
            if(def == null) {
                suppressUnknownProperties = true;
                def = ProductRegistry.find("jdbc");
            }
            // Both lookups failing stops connect with an SQLException before the engine is
            // contacted, because there would be no property definitions to supply defaults.
            if (def == null) {
                throw new SQLException("No property definitions found for product: jdbc");
            }
                                
            // Walks the definition entries. Field 0 is the property name and field 3 its default;
            // the name is lowercased to match the normalised keys. A caller value therefore beats
            // the default, and when a key is absent and the default is null, nothing is stored.
            while(def.hasMore()) {
				if(suppressUnknownProperties & !def.isPublic()) {
					continue;
				}
                putProperty(values, def.getField(0), nameValues, def.getField(0).toLowerCase(), def.getField(3));
            }
            
            // Generic names get a null default, so each appears in values only when the caller's
            // Properties supplied it.
            for (String property : reservedNames) {
                putProperty(values, property, nameValues, property.toLowerCase(), null);
			}
        }
           
        try {
            // The decoded text is both the input to the parser and the identity passed to
            // getConnection. The pool lookup above used the text before decoding.
            String urlName = SqlErrors.decode(name);
            
            // Turns the text into key/value pairs. A parse failure, like every later failure in
            // this block, is converted by SqlErrors.toSqlException in the catch.
            Hashtable<String, String> props = ConnectionStringParser.parse(urlName);
            Enumeration<String> e = props.keys();
            
            while(e.hasMoreElements()) {
                String origKey = e.nextElement();
                // URL values are trimmed; keys get the same normalisation and validation as
                // Properties keys. Because these puts come after the defaults pass, a URL pair
                // overrides both the caller's Properties and the definition default for the same
                // key. Example: Properties port=1522 and URL "Port=1600" leave "port"="1600".
                String val = props.get(origKey).trim();
                
                String key = origKey.replace(" ", "").toLowerCase();
		if(!key.startsWith("_persist_")) {
			key = key.replace("_","");
		        if(validationEnabled) validateProperty(knownProperties, key.toLowerCase());
		}
                values.put(key, val);
                orgValues.put(key, val);
            }

            // The static runtimeKey is used only when the merged table has no rtk or an empty one.
            // An rtk given in the URL or in Properties (when those were applied) is left as it is.
            if (runtimeKey!= null && (values.get("rtk") == null || values.get("rtk").toString().isEmpty())) {
                values.put("rtk", runtimeKey);
            }

            // Forced after every other source, so for the config form neither the URL nor the
            // Properties can set DriverConfigOnly to anything but "true".
            if (isObjectDefined) {
                values.put("DriverConfigOnly".toLowerCase(), "true");
            }
            
            // The result is cast to EngineConnection. Any other type raises ClassCastException,
            // which the catch converts like every other failure.
            EngineConnection connection = (EngineConnection)ConnectionManager.getInstance().getConnection("JDBC Driver", urlName, values, orgValues);
            OracleOciConnection conn = new OracleOciConnection(connection);
            // The object returned by wrapConnection is cast to ConnectionSettings. initialize gets
            // this driver and the normalised caller Properties, and setUrl then records the URL
            // exactly as passed, prefix and case included, before conn is returned.
            ConnectionSettings unwrap = (ConnectionSettings)SqlErrors.wrapConnection(conn);
            unwrap.initialize(this, nameValues);
            unwrap.setUrl(url);
            return conn;
        } catch (Exception e) {
            // Any exception in the try block, whether from decoding, parsing, the pool or the
            // wrapper, goes through this single conversion before leaving connect.
            throw SqlErrors.toSqlException(e);
        }
    }
        
    /**
     * Version numbers are fixed constants and do not depend on the URL or on any connection.
     */
    public int getMajorVersion() {
        return 25;
    }


    public int getMinorVersion() {
        return 0;
    }

    /**
     * A null info is replaced by an empty Properties so the info.getProperty reads below work
     * without checks. Registry-prefixed URLs return that definition's list through
     * loadPropertyInfo. Any other URL gets a fixed, ordered list of provider properties, where
     * each value comes from a lowercase URL pair if present, else from info, else from the listed
     * default.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        if(info == null) info = new Properties();
        String name = "";
        
        // There is no separate config or "novalidation:" handling here. For such URLs, the whole
        // text after the long prefix, marker included, is what reaches the parser.
        if(url.toLowerCase().startsWith("jdbc:cdata:oracleoci:") && url.length() > "jdbc:cdata:oracleoci:".length()) {
            name = url.substring("jdbc:cdata:oracleoci:".length());
        } else if(url.toLowerCase().startsWith("jdbc:oracleoci:") && url.length() > "jdbc:oracleoci:".length()) {
            name = url.substring("jdbc:oracleoci:".length());
        } else {
            String lowercaseURL = url.toLowerCase();
            // Both prefix forms are checked in one test, and a match returns at once, so URL pairs
            // are never parsed for registry-prefixed URLs.
            for (int i=1;i<prefixes.length;i++) {
                String orgUrl = prefixes[i]+":"+"jdbc:oracleoci:";
                String modUrl = prefixes[i]+":"+"jdbc:cdata:oracleoci:";
                if (lowercaseURL.startsWith(orgUrl) || lowercaseURL.startsWith(modUrl)) {
                    return loadPropertyInfo(ProductRegistry.find(prefixes[i]));
                }
            }
        }
        
        
        Hashtable<String, String> props = new Hashtable<String, String>();
        
        // Parsing happens only for the two unprefixed forms. For a URL that matched nothing, props
        // stays empty and every entry below takes its value from info or its listed default.
        if (url != null && (url.toLowerCase().startsWith("jdbc:oracleoci:") || url.toLowerCase().startsWith("jdbc:cdata:oracleoci:"))) {
            try {
                String sbuf = SqlErrors.decode(name);                
                props = ConnectionStringParser.parse(sbuf);
            } catch (Exception e) {
                throw SqlErrors.toSqlException(e);
            }
        }
        
        // Keyed by the URL key with spaces removed but case kept, while each lookup below uses a
        // lowercase key. So "server=h" is found, but "Server=h" is not, and that entry falls back
        // to info or its default.
        Hashtable<String, PropertyInfo> knownProps = new Hashtable<String, PropertyInfo>();
        Enumeration<String> e = props.keys();
        while(e.hasMoreElements()) {
            String key = e.nextElement();
            String val = props.get(key).trim();
            
            // The URL value becomes the entry's value; name, description, required flag and
            // choices are filled in later only if the key is one of the listed properties. URL
            // keys not in the list are dropped, since only pinfos is returned.
            knownProps.put(key.replace(" ", ""), new PropertyInfo(key, val, false, null, null));
        }
        List<PropertyInfo> pinfos = new ArrayList<PropertyInfo>();
        String name_40 = "";
    String peerGroup27 = "";
    String peerGroup36 = "";
    Object value44 = null;
    int required48 = 0;
    String knownValues42 = "";
    // Every block below follows one pattern. If the URL supplied the key, that entry is reused and
    // its name, description, required flag and choices are overwritten; otherwise a new entry
    // takes info's value or the listed default. ConnectionType defaults to "Server" and is the
    // only entry with real choices: splitting "Server,OracleTNS,SID,LDAP" gives four values.
    String name_61 = "ConnectionType";//description: Specifies the method used to connect to Oracle OCI data.
    String key_61 = name_61.toLowerCase();
    String value64 = "Server";
    // info is read under the lowercase key only, so a caller Properties entry stored as
    // "ConnectionType" is not seen here, unlike connect, which normalises keys first.
    value64 = info.getProperty("connectiontype", value64).toString();
    String description62 = "Specifies the method used to connect to Oracle OCI data.";
    String[] knownValues65 = "Server,OracleTNS,SID,LDAP".split(",");
    boolean required67 = false;
PropertyInfo pi_60 = null;
// containsKey matches only the lowercase key, and the display name set next replaces whatever
// spelling the URL used, so every returned entry carries its listed name.
if(knownProps.containsKey(key_61)) {
pi_60 = knownProps.get(key_61);
pi_60.description = description62;
pi_60.name = name_61;
pi_60.required = required67;
pi_60.choices = knownValues65.length == 1 ? null : knownValues65;
} else {
pi_60 = new PropertyInfo(name_61, value64, required67, description62, knownValues65.length == 1 ? null : knownValues65);
}
pinfos.add(pi_60);
    // Required, with an empty default, so a tool shows the field blank but marked mandatory until
    // info or the URL supplies a host.
    String name_70 = "Server";//description: The host name or IP of the server hosting the Oracle database you want to connect to.
    String key_70 = name_70.toLowerCase();
    String value73 = "";
    value73 = info.getProperty("server", value73).toString();
    String description71 = "The host name or IP of the server hosting the Oracle database you want to connect to.";
    // Splitting an empty string on "," gives a one-element array holding "", and the length == 1
    // test turns that into null choices. A list with one real value would also become null.
    String[] knownValues74 = "".split(",");
    boolean required76 = true;
PropertyInfo pi_69 = null;
if(knownProps.containsKey(key_70)) {
pi_69 = knownProps.get(key_70);
pi_69.description = description71;
pi_69.name = name_70;
pi_69.required = required76;
pi_69.choices = knownValues74.length == 1 ? null : knownValues74;
} else {
pi_69 = new PropertyInfo(name_70, value73, required76, description71, knownValues74.length == 1 ? null : knownValues74);
}
pinfos.add(pi_69);
    // The default "1521" is kept as text. No numeric check happens here, so any string from info
    // or the URL is passed through unchanged.
    String name_79 = "Port";//description: The port on which the Oracle OCI database service specified in the ServiceName connection property is hosted.
    String key_79 = name_79.toLowerCase();
    String value82 = "1521";
    value82 = info.getProperty("port", value82).toString();
    String description80 = "The port on which the Oracle OCI database service specified in the ServiceName connection property is hosted.";
    String[] knownValues83 = "".split(",");
    boolean required85 = false;
PropertyInfo pi_78 = null;
if(knownProps.containsKey(key_79)) {
pi_78 = knownProps.get(key_79);
pi_78.description = description80;
pi_78.name = name_79;
pi_78.required = required85;
pi_78.choices = knownValues83.length == 1 ? null : knownValues83;
} else {
pi_78 = new PropertyInfo(name_79, value82, required85, description80, knownValues83.length == 1 ? null : knownValues83);
}
pinfos.add(pi_78);
    // Required, with an empty default, like Server. Nothing here checks whether ServiceName, SID
    // or DataSource fits the chosen ConnectionType.
    String name_88 = "ServiceName";//description: The service name of the Oracle database you want to connect to.
    String key_88 = name_88.toLowerCase();
    String value91 = "";
    value91 = info.getProperty("servicename", value91).toString();
    String description89 = "The service name of the Oracle database you want to connect to.";
    String[] knownValues92 = "".split(",");
    boolean required94 = true;
PropertyInfo pi_87 = null;
if(knownProps.containsKey(key_88)) {
pi_87 = knownProps.get(key_88);
pi_87.description = description89;
pi_87.name = name_88;
pi_87.required = required94;
pi_87.choices = knownValues92.length == 1 ? null : knownValues92;
} else {
pi_87 = new PropertyInfo(name_88, value91, required94, description89, knownValues92.length == 1 ? null : knownValues92);
}
pinfos.add(pi_87);
    // Optional, with an empty default. It is reported next to ServiceName without any check that
    // only one of them is set.
    String name_97 = "SID";//description: The unique system identifier (SID) of the Oracle OCI database instance you want to connect to.
    String key_97 = name_97.toLowerCase();
    String value100 = "";
    value100 = info.getProperty("sid", value100).toString();
    String description98 = "The unique system identifier (SID) of the Oracle OCI database instance you want to connect to.";
    String[] knownValues101 = "".split(",");
    boolean required103 = false;
PropertyInfo pi_96 = null;
if(knownProps.containsKey(key_97)) {
pi_96 = knownProps.get(key_97);
pi_96.description = description98;
pi_96.name = name_97;
pi_96.required = required103;
pi_96.choices = knownValues101.length == 1 ? null : knownValues101;
} else {
pi_96 = new PropertyInfo(name_97, value100, required103, description98, knownValues101.length == 1 ? null : knownValues101);
}
pinfos.add(pi_96);
    // Required. When the array is built at the end, its display name gets a trailing space, so the
    // returned name is "User " and not "User".
    String name_106 = "User";//description: Specifies the authenticating user's user ID.
    String key_106 = name_106.toLowerCase();
    String value109 = "";
    value109 = info.getProperty("user", value109).toString();
    String description107 = "Specifies the authenticating user's user ID.";
    String[] knownValues110 = "".split(",");
    boolean required112 = true;
PropertyInfo pi_105 = null;
if(knownProps.containsKey(key_106)) {
pi_105 = knownProps.get(key_106);
pi_105.description = description107;
pi_105.name = name_106;
pi_105.required = required112;
pi_105.choices = knownValues110.length == 1 ? null : knownValues110;
} else {
pi_105 = new PropertyInfo(name_106, value109, required112, description107, knownValues110.length == 1 ? null : knownValues110);
}
pinfos.add(pi_105);
    // Required, like User, and also renamed with a trailing space at the end. The value from info
    // is placed in the returned array as given, so a password passed in info appears in the
    // property list.
    String name_115 = "Password";//description: Specifies the authenticating user's password.
    String key_115 = name_115.toLowerCase();
    String value118 = "";
    value118 = info.getProperty("password", value118).toString();
    String description116 = "Specifies the authenticating user's password.";
    String[] knownValues119 = "".split(",");
    boolean required121 = true;
PropertyInfo pi_114 = null;
if(knownProps.containsKey(key_115)) {
pi_114 = knownProps.get(key_115);
pi_114.description = description116;
pi_114.name = name_115;
pi_114.required = required121;
pi_114.choices = knownValues119.length == 1 ? null : knownValues119;
} else {
pi_114 = new PropertyInfo(name_115, value118, required121, description116, knownValues119.length == 1 ? null : knownValues119);
}
pinfos.add(pi_114);
    // Optional, with an empty default. Its description covers net service names, connect
    // descriptors and connection names, all of which are held as one free-text value.
    String name_124 = "DataSource";//description: Specifies the Oracle database to connect to, using the Net Services Name, Connect Descriptor (TNS Connect String), or connection name.
    String key_124 = name_124.toLowerCase();
    String value127 = "";
    value127 = info.getProperty("datasource", value127).toString();
    String description125 = "Specifies the Oracle database to connect to, using the Net Services Name, Connect Descriptor (TNS Connect String), or connection name.";
    String[] knownValues128 = "".split(",");
    boolean required130 = false;
PropertyInfo pi_123 = null;
if(knownProps.containsKey(key_124)) {
pi_123 = knownProps.get(key_124);
pi_123.description = description125;
pi_123.name = name_124;
pi_123.required = required130;
pi_123.choices = knownValues128.length == 1 ? null : knownValues128;
} else {
pi_123 = new PropertyInfo(name_124, value127, required130, description125, knownValues128.length == 1 ? null : knownValues128);
}
pinfos.add(pi_123);
    // Optional. Like the three LDAP entries that follow, it is listed whatever ConnectionType
    // says.
    String name_133 = "LDAPUri";//description: LDAP URI associated with the LDAP server you want to connect to.
    String key_133 = name_133.toLowerCase();
    String value136 = "";
    value136 = info.getProperty("ldapuri", value136).toString();
    String description134 = "LDAP URI associated with the LDAP server you want to connect to.";
    String[] knownValues137 = "".split(",");
    boolean required139 = false;
PropertyInfo pi_132 = null;
if(knownProps.containsKey(key_133)) {
pi_132 = knownProps.get(key_133);
pi_132.description = description134;
pi_132.name = name_133;
pi_132.required = required139;
pi_132.choices = knownValues137.length == 1 ? null : knownValues137;
} else {
pi_132 = new PropertyInfo(name_133, value136, required139, description134, knownValues137.length == 1 ? null : knownValues137);
}
pinfos.add(pi_132);
    // Optional, with an empty default. Paired with LDAPPassword below; nothing here requires both
    // to be set together.
    String name_142 = "LDAPUser";//description: The name of the user account on the specified LDAP server that you want to use to connect to Oracle OCI data.
    String key_142 = name_142.toLowerCase();
    String value145 = "";
    value145 = info.getProperty("ldapuser", value145).toString();
    String description143 = "The name of the user account on the specified LDAP server that you want to use to connect to Oracle OCI data.";
    String[] knownValues146 = "".split(",");
    boolean required148 = false;
PropertyInfo pi_141 = null;
if(knownProps.containsKey(key_142)) {
pi_141 = knownProps.get(key_142);
pi_141.description = description143;
pi_141.name = name_142;
pi_141.required = required148;
pi_141.choices = knownValues146.length == 1 ? null : knownValues146;
} else {
pi_141 = new PropertyInfo(name_142, value145, required148, description143, knownValues146.length == 1 ? null : knownValues146);
}
pinfos.add(pi_141);
    // Optional. Like Password, its value from info or the URL is returned as given in the property
    // list.
    String name_151 = "LDAPPassword";//description: The password associated with the LDAP user specified in the LDAPUser connection property.
    String key_151 = name_151.toLowerCase();
    String value154 = "";
    value154 = info.getProperty("ldappassword", value154).toString();
    String description152 = "The password associated with the LDAP user specified in the LDAPUser connection property.";
    String[] knownValues155 = "".split(",");
    boolean required157 = false;
PropertyInfo pi_150 = null;
if(knownProps.containsKey(key_151)) {
pi_150 = knownProps.get(key_151);
pi_150.description = description152;
pi_150.name = name_151;
pi_150.required = required157;
pi_150.choices = knownValues155.length == 1 ? null : knownValues155;
} else {
pi_150 = new PropertyInfo(name_151, value154, required157, description152, knownValues155.length == 1 ? null : knownValues155);
}
pinfos.add(pi_150);
    // Optional, with an empty default rather than a version number, so a tool shows it blank
    // unless the caller sets it.
    String name_160 = "LDAPVersion";//description: The LDAP version used to connect to and communicate with the Oracle OCI server.
    String key_160 = name_160.toLowerCase();
    String value163 = "";
    value163 = info.getProperty("ldapversion", value163).toString();
    String description161 = "The LDAP version used to connect to and communicate with the Oracle OCI server.";
    String[] knownValues164 = "".split(",");
    boolean required166 = false;
PropertyInfo pi_159 = null;
if(knownProps.containsKey(key_160)) {
pi_159 = knownProps.get(key_160);
pi_159.description = description161;
pi_159.name = name_160;
pi_159.required = required166;
pi_159.choices = knownValues164.length == 1 ? null : knownValues164;
} else {
pi_159 = new PropertyInfo(name_160, value163, required166, description161, knownValues164.length == 1 ? null : knownValues164);
}
pinfos.add(pi_159);
    // Marked required, with an empty default, so a tool shows it as mandatory even when
    // ConnectionType is not one that uses a wallet.
    String name_169 = "Wallet";//description: The directory where the client's Oracle Wallet is located.
    String key_169 = name_169.toLowerCase();
    String value172 = "";
    value172 = info.getProperty("wallet", value172).toString();
    String description170 = "The directory where the client's Oracle Wallet is located.";
    String[] knownValues173 = "".split(",");
    boolean required175 = true;
PropertyInfo pi_168 = null;
if(knownProps.containsKey(key_169)) {
pi_168 = knownProps.get(key_169);
pi_168.description = description170;
pi_168.name = name_169;
pi_168.required = required175;
pi_168.choices = knownValues173.length == 1 ? null : knownValues173;
} else {
pi_168 = new PropertyInfo(name_169, value172, required175, description170, knownValues173.length == 1 ? null : knownValues173);
}
pinfos.add(pi_168);
    // Optional, with an empty default. The listed description text, including its spelling, is
    // copied into the entry exactly as written.
    String name_178 = "Logfile";//description: Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.
    String key_178 = name_178.toLowerCase();
    String value181 = "";
    value181 = info.getProperty("logfile", value181).toString();
    String description179 = "Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
    String[] knownValues182 = "".split(",");
    boolean required184 = false;
PropertyInfo pi_177 = null;
if(knownProps.containsKey(key_178)) {
pi_177 = knownProps.get(key_178);
pi_177.description = description179;
pi_177.name = name_178;
pi_177.required = required184;
pi_177.choices = knownValues182.length == 1 ? null : knownValues182;
} else {
pi_177 = new PropertyInfo(name_178, value181, required184, description179, knownValues182.length == 1 ? null : knownValues182);
}
pinfos.add(pi_177);
    // The default "1" is the lowest level of the 1 to 5 range given in the description. Values
    // outside that range are not rejected here.
    String name_187 = "Verbosity";//description: Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.
    String key_187 = name_187.toLowerCase();
    String value190 = "1";
    value190 = info.getProperty("verbosity", value190).toString();
    String description188 = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
    String[] knownValues191 = "".split(",");
    boolean required193 = false;
PropertyInfo pi_186 = null;
if(knownProps.containsKey(key_187)) {
pi_186 = knownProps.get(key_187);
pi_186.description = description188;
pi_186.name = name_187;
pi_186.required = required193;
pi_186.choices = knownValues191.length == 1 ? null : knownValues191;
} else {
pi_186 = new PropertyInfo(name_187, value190, required193, description188, knownValues191.length == 1 ? null : knownValues191);
}
pinfos.add(pi_186);
    // Optional, with an empty default. Per its description, a semicolon-separated module list; no
    // splitting happens here, because the choices come from the separate comma-split empty string.
    String name_196 = "LogModules";//description: Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.
    String key_196 = name_196.toLowerCase();
    String value199 = "";
    value199 = info.getProperty("logmodules", value199).toString();
    String description197 = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
    String[] knownValues200 = "".split(",");
    boolean required202 = false;
PropertyInfo pi_195 = null;
if(knownProps.containsKey(key_196)) {
pi_195 = knownProps.get(key_196);
pi_195.description = description197;
pi_195.name = name_196;
pi_195.required = required202;
pi_195.choices = knownValues200.length == 1 ? null : knownValues200;
} else {
pi_195 = new PropertyInfo(name_196, value199, required202, description197, knownValues200.length == 1 ? null : knownValues200);
}
pinfos.add(pi_195);
    // The default "100MB" carries its unit in the text. The value stays a string here, with no
    // conversion to a byte count.
    String name_205 = "MaxLogFileSize";//description: Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.
    String key_205 = name_205.toLowerCase();
    String value208 = "100MB";
    value208 = info.getProperty("maxlogfilesize", value208).toString();
    String description206 = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
    String[] knownValues209 = "".split(",");
    boolean required211 = false;
PropertyInfo pi_204 = null;
if(knownProps.containsKey(key_205)) {
pi_204 = knownProps.get(key_205);
pi_204.description = description206;
pi_204.name = name_205;
pi_204.required = required211;
pi_204.choices = knownValues209.length == 1 ? null : knownValues209;
} else {
pi_204 = new PropertyInfo(name_205, value208, required211, description206, knownValues209.length == 1 ? null : knownValues209);
}
pinfos.add(pi_204);
    // The default "-1" is text. This method does not interpret it; it is only shown as the
    // starting value.
    String name_214 = "MaxLogFileCount";//description: Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.
    String key_214 = name_214.toLowerCase();
    String value217 = "-1";
    value217 = info.getProperty("maxlogfilecount", value217).toString();
    String description215 = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
    String[] knownValues218 = "".split(",");
    boolean required220 = false;
PropertyInfo pi_213 = null;
if(knownProps.containsKey(key_214)) {
pi_213 = knownProps.get(key_214);
pi_213.description = description215;
pi_213.name = name_214;
pi_213.required = required220;
pi_213.choices = knownValues218.length == 1 ? null : knownValues218;
} else {
pi_213 = new PropertyInfo(name_214, value217, required220, description215, knownValues218.length == 1 ? null : knownValues218);
}
pinfos.add(pi_213);
    // The default is a Windows-style path with an %APPDATA% token. The token is not expanded here,
    // so the text is reported literally.
    String name_223 = "Location";//description: Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.
    String key_223 = name_223.toLowerCase();
    String value226 = "%APPDATA%\\ExampleVendor\\OracleOci Data Provider\\Schema";
    value226 = info.getProperty("location", value226).toString();
    String description224 = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
    String[] knownValues227 = "".split(",");
    boolean required229 = false;
PropertyInfo pi_222 = null;
if(knownProps.containsKey(key_223)) {
pi_222 = knownProps.get(key_223);
pi_222.description = description224;
pi_222.name = name_223;
pi_222.required = required229;
pi_222.choices = knownValues227.length == 1 ? null : knownValues227;
} else {
pi_222 = new PropertyInfo(name_223, value226, required229, description224, knownValues227.length == 1 ? null : knownValues227);
}
pinfos.add(pi_222);
    // Optional, with an empty default. The description's example uses a comma-separated list, but
    // the value is kept as one string and not split into choices.
    String name_232 = "BrowsableSchemas";//description: Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .
    String key_232 = name_232.toLowerCase();
    String value235 = "";
    value235 = info.getProperty("browsableschemas", value235).toString();
    String description233 = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
    String[] knownValues236 = "".split(",");
    boolean required238 = false;
PropertyInfo pi_231 = null;
if(knownProps.containsKey(key_232)) {
pi_231 = knownProps.get(key_232);
pi_231.description = description233;
pi_231.name = name_232;
pi_231.required = required238;
pi_231.choices = knownValues236.length == 1 ? null : knownValues236;
} else {
pi_231 = new PropertyInfo(name_232, value235, required238, description233, knownValues236.length == 1 ? null : knownValues236);
}
pinfos.add(pi_231);
    // Same shape as BrowsableSchemas: an optional comma-separated list held as one string, with
    // null choices.
    String name_241 = "Tables";//description: Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .
    String key_241 = name_241.toLowerCase();
    String value244 = "";
    value244 = info.getProperty("tables", value244).toString();
    String description242 = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
    String[] knownValues245 = "".split(",");
    boolean required247 = false;
PropertyInfo pi_240 = null;
if(knownProps.containsKey(key_241)) {
pi_240 = knownProps.get(key_241);
pi_240.description = description242;
pi_240.name = name_241;
pi_240.required = required247;
pi_240.choices = knownValues245.length == 1 ? null : knownValues245;
} else {
pi_240 = new PropertyInfo(name_241, value244, required247, description242, knownValues245.length == 1 ? null : knownValues245);
}
pinfos.add(pi_240);
    // Optional list of view names held as one string. Its choices are null because the
    // known-values text is empty.
    String name_250 = "Views";//description: Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .
    String key_250 = name_250.toLowerCase();
    String value253 = "";
    value253 = info.getProperty("views", value253).toString();
    String description251 = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
    String[] knownValues254 = "".split(",");
    boolean required256 = false;
PropertyInfo pi_249 = null;
if(knownProps.containsKey(key_250)) {
pi_249 = knownProps.get(key_250);
pi_249.description = description251;
pi_249.name = name_250;
pi_249.required = required256;
pi_249.choices = knownValues254.length == 1 ? null : knownValues254;
} else {
pi_249 = new PropertyInfo(name_250, value253, required256, description251, knownValues254.length == 1 ? null : knownValues254);
}
pinfos.add(pi_249);
    // Defaults to "True" with a capital T. Boolean defaults in this list mix "True", "False",
    // "true" and "false", and each is reported exactly as written.
    String name_259 = "IncludeSynonyms";//description: Specifies whether metadata is queried for synonyms as though they are the original tables.
    String key_259 = name_259.toLowerCase();
    String value262 = "True";
    value262 = info.getProperty("includesynonyms", value262).toString();
    String description260 = "Specifies whether metadata is queried for synonyms as though they are the original tables.";
    String[] knownValues263 = "".split(",");
    boolean required265 = false;
PropertyInfo pi_258 = null;
if(knownProps.containsKey(key_259)) {
pi_258 = knownProps.get(key_259);
pi_258.description = description260;
pi_258.name = name_259;
pi_258.required = required265;
pi_258.choices = knownValues263.length == 1 ? null : knownValues263;
} else {
pi_258 = new PropertyInfo(name_259, value262, required265, description260, knownValues263.length == 1 ? null : knownValues263);
}
pinfos.add(pi_258);
    // Defaults to "False". Only the default text is listed here; this method does not read the
    // metadata the description mentions.
    String name_268 = "ShowMetadataDescriptions";//description: Controls whether table and column descriptions are returned via the platform metadata APIs and sys_tables / sys_views / sys_tablecolumns.
    String key_268 = name_268.toLowerCase();
    String value271 = "False";
    value271 = info.getProperty("showmetadatadescriptions", value271).toString();
    String description269 = "Controls whether table and column descriptions are returned via the platform metadata APIs and sys_tables / sys_views / sys_tablecolumns.";
    String[] knownValues272 = "".split(",");
    boolean required274 = false;
PropertyInfo pi_267 = null;
if(knownProps.containsKey(key_268)) {
pi_267 = knownProps.get(key_268);
pi_267.description = description269;
pi_267.name = name_268;
pi_267.required = required274;
pi_267.choices = knownValues272.length == 1 ? null : knownValues272;
} else {
pi_267 = new PropertyInfo(name_268, value271, required274, description269, knownValues272.length == 1 ? null : knownValues272);
}
pinfos.add(pi_267);
    // Defaults to "False". The entry only documents the option; the choice between view families
    // is made outside this method.
    String name_277 = "UseDBAMetadataViews";//description: Specifies whether to obtain metadata from system views prefixed with 'ALL' or those prefixed with 'DBA'.
    String key_277 = name_277.toLowerCase();
    String value280 = "False";
    value280 = info.getProperty("usedbametadataviews", value280).toString();
    String description278 = "Specifies whether to obtain metadata from system views prefixed with 'ALL' or those prefixed with 'DBA'.";
    String[] knownValues281 = "".split(",");
    boolean required283 = false;
PropertyInfo pi_276 = null;
if(knownProps.containsKey(key_277)) {
pi_276 = knownProps.get(key_277);
pi_276.description = description278;
pi_276.name = name_277;
pi_276.required = required283;
pi_276.choices = knownValues281.length == 1 ? null : knownValues281;
} else {
pi_276 = new PropertyInfo(name_277, value280, required283, description278, knownValues281.length == 1 ? null : knownValues281);
}
pinfos.add(pi_276);
    // Defaults to lowercase "false". The cache entries that follow (CacheDriver, CacheConnection,
    // CacheLocation, CacheTolerance) are listed regardless of this setting.
    String name_286 = "AutoCache";//description: Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.
    String key_286 = name_286.toLowerCase();
    String value289 = "false";
    value289 = info.getProperty("autocache", value289).toString();
    String description287 = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
    String[] knownValues290 = "".split(",");
    boolean required292 = false;
PropertyInfo pi_285 = null;
if(knownProps.containsKey(key_286)) {
pi_285 = knownProps.get(key_286);
pi_285.description = description287;
pi_285.name = name_286;
pi_285.required = required292;
pi_285.choices = knownValues290.length == 1 ? null : knownValues290;
} else {
pi_285 = new PropertyInfo(name_286, value289, required292, description287, knownValues290.length == 1 ? null : knownValues290);
}
pinfos.add(pi_285);
    // Optional class name with an empty default. It is not loaded or checked here.
    String name_295 = "CacheDriver";//description: The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.
    String key_295 = name_295.toLowerCase();
    String value298 = "";
    value298 = info.getProperty("cachedriver", value298).toString();
    String description296 = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
    String[] knownValues299 = "".split(",");
    boolean required301 = false;
PropertyInfo pi_294 = null;
if(knownProps.containsKey(key_295)) {
pi_294 = knownProps.get(key_295);
pi_294.description = description296;
pi_294.name = name_295;
pi_294.required = required301;
pi_294.choices = knownValues299.length == 1 ? null : knownValues299;
} else {
pi_294 = new PropertyInfo(name_295, value298, required301, description296, knownValues299.length == 1 ? null : knownValues299);
}
pinfos.add(pi_294);
    // Optional, with an empty default. It holds a whole connection string as one value, which is
    // not parsed here.
    String name_304 = "CacheConnection";//description: Specifies the connection string for the specified cache database.
    String key_304 = name_304.toLowerCase();
    String value307 = "";
    value307 = info.getProperty("cacheconnection", value307).toString();
    String description305 = "Specifies the connection string for the specified cache database.";
    String[] knownValues308 = "".split(",");
    boolean required310 = false;
PropertyInfo pi_303 = null;
if(knownProps.containsKey(key_304)) {
pi_303 = knownProps.get(key_304);
pi_303.description = description305;
pi_303.name = name_304;
pi_303.required = required310;
pi_303.choices = knownValues308.length == 1 ? null : knownValues308;
} else {
pi_303 = new PropertyInfo(name_304, value307, required310, description305, knownValues308.length == 1 ? null : knownValues308);
}
pinfos.add(pi_303);
    // Default is another %APPDATA%-based Windows-style path, reported literally without expansion.
    String name_313 = "CacheLocation";//description: Specifies the path to the cache when caching to a file.
    String key_313 = name_313.toLowerCase();
    String value316 = "%APPDATA%\\ExampleVendor\\OracleOci Data Provider";
    value316 = info.getProperty("cachelocation", value316).toString();
    String description314 = "Specifies the path to the cache when caching to a file.";
    String[] knownValues317 = "".split(",");
    boolean required319 = false;
PropertyInfo pi_312 = null;
if(knownProps.containsKey(key_313)) {
pi_312 = knownProps.get(key_313);
pi_312.description = description314;
pi_312.name = name_313;
pi_312.required = required319;
pi_312.choices = knownValues317.length == 1 ? null : knownValues317;
} else {
pi_312 = new PropertyInfo(name_313, value316, required319, description314, knownValues317.length == 1 ? null : knownValues317);
}
pinfos.add(pi_312);
    // The default "600" is seconds, kept as text. The description ties it to AutoCache, but that
    // dependency is not checked here.
    String name_322 = "CacheTolerance";//description: Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.
    String key_322 = name_322.toLowerCase();
    String value325 = "600";
    value325 = info.getProperty("cachetolerance", value325).toString();
    String description323 = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
    String[] knownValues326 = "".split(",");
    boolean required328 = false;
PropertyInfo pi_321 = null;
if(knownProps.containsKey(key_322)) {
pi_321 = knownProps.get(key_322);
pi_321.description = description323;
pi_321.name = name_322;
pi_321.required = required328;
pi_321.choices = knownValues326.length == 1 ? null : knownValues326;
} else {
pi_321 = new PropertyInfo(name_322, value325, required328, description323, knownValues326.length == 1 ? null : knownValues326);
}
pinfos.add(pi_321);
    // Defaults to "false". It is listed independently of the cache entries above.
    String name_331 = "Offline";//description: Gets the data from the specified cache database instead of live Oracle OCI data.
    String key_331 = name_331.toLowerCase();
    String value334 = "false";
    value334 = info.getProperty("offline", value334).toString();
    String description332 = "Gets the data from the specified cache database instead of live Oracle OCI data.";
    String[] knownValues335 = "".split(",");
    boolean required337 = false;
PropertyInfo pi_330 = null;
if(knownProps.containsKey(key_331)) {
pi_330 = knownProps.get(key_331);
pi_330.description = description332;
pi_330.name = name_331;
pi_330.required = required337;
pi_330.choices = knownValues335.length == 1 ? null : knownValues335;
} else {
pi_330 = new PropertyInfo(name_331, value334, required337, description332, knownValues335.length == 1 ? null : knownValues335);
}
pinfos.add(pi_330);
    // Defaults to "false". As with the other flags, only the text default is reported.
    String name_340 = "CacheMetadata";//description: Determines whether the provider caches table metadata to a file-based cache database.
    String key_340 = name_340.toLowerCase();
    String value343 = "false";
    value343 = info.getProperty("cachemetadata", value343).toString();
    String description341 = "Determines whether the provider caches table metadata to a file-based cache database.";
    String[] knownValues344 = "".split(",");
    boolean required346 = false;
PropertyInfo pi_339 = null;
if(knownProps.containsKey(key_340)) {
pi_339 = knownProps.get(key_340);
pi_339.description = description341;
pi_339.name = name_340;
pi_339.required = required346;
pi_339.choices = knownValues344.length == 1 ? null : knownValues344;
} else {
pi_339 = new PropertyInfo(name_340, value343, required346, description341, knownValues344.length == 1 ? null : knownValues344);
}
pinfos.add(pi_339);
    // Defaults to "True". Capitalised defaults are kept as written, so a tool may show them
    // differently from the lowercase ones.
    String name_349 = "AllowPreparedStatement";//description: Prepare a query statement before its execution.
    String key_349 = name_349.toLowerCase();
    String value352 = "True";
    value352 = info.getProperty("allowpreparedstatement", value352).toString();
    String description350 = "Prepare a query statement before its execution.";
    String[] knownValues353 = "".split(",");
    boolean required355 = false;
PropertyInfo pi_348 = null;
if(knownProps.containsKey(key_349)) {
pi_348 = knownProps.get(key_349);
pi_348.description = description350;
pi_348.name = name_349;
pi_348.required = required355;
pi_348.choices = knownValues353.length == 1 ? null : knownValues353;
} else {
pi_348 = new PropertyInfo(name_349, value352, required355, description350, knownValues353.length == 1 ? null : knownValues353);
}
pinfos.add(pi_348);
    // The default "0" means one request for the whole batch, per the description. Negative or
    // non-numeric text is not rejected here.
    String name_358 = "BatchSize";//description: Specifies the maximum number of rows included in each batch submitted during batch operations. To submit the entire batch as a single request, set BatchSize to 0 .
    String key_358 = name_358.toLowerCase();
    String value361 = "0";
    value361 = info.getProperty("batchsize", value361).toString();
    String description359 = "Specifies the maximum number of rows included in each batch submitted during batch operations. To submit the entire batch as a single request, set BatchSize to 0 .";
    String[] knownValues362 = "".split(",");
    boolean required364 = false;
PropertyInfo pi_357 = null;
if(knownProps.containsKey(key_358)) {
pi_357 = knownProps.get(key_358);
pi_357.description = description359;
pi_357.name = name_358;
pi_357.required = required364;
pi_357.choices = knownValues362.length == 1 ? null : knownValues362;
} else {
pi_357 = new PropertyInfo(name_358, value361, required364, description359, knownValues362.length == 1 ? null : knownValues362);
}
pinfos.add(pi_357);
    // The default "0" is seconds, as text. Its meaning for zero is not defined in this method.
    String name_367 = "ConnectionLifeTime";//description: Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.
    String key_367 = name_367.toLowerCase();
    String value370 = "0";
    value370 = info.getProperty("connectionlifetime", value370).toString();
    String description368 = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
    String[] knownValues371 = "".split(",");
    boolean required373 = false;
PropertyInfo pi_366 = null;
if(knownProps.containsKey(key_367)) {
pi_366 = knownProps.get(key_367);
pi_366.description = description368;
pi_366.name = name_367;
pi_366.required = required373;
pi_366.choices = knownValues371.length == 1 ? null : knownValues371;
} else {
pi_366 = new PropertyInfo(name_367, value370, required373, description368, knownValues371.length == 1 ? null : knownValues371);
}
pinfos.add(pi_366);
    // Defaults to "false". Listed without checking connectivity; this method never opens a
    // connection.
    String name_376 = "ConnectOnOpen";//description: Specifies whether the provider establishes a connection to Oracle OCI immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.
    String key_376 = name_376.toLowerCase();
    String value379 = "false";
    value379 = info.getProperty("connectonopen", value379).toString();
    String description377 = "Specifies whether the provider establishes a connection to Oracle OCI immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
    String[] knownValues380 = "".split(",");
    boolean required382 = false;
PropertyInfo pi_375 = null;
if(knownProps.containsKey(key_376)) {
pi_375 = knownProps.get(key_376);
pi_375.description = description377;
pi_375.name = name_376;
pi_375.required = required382;
pi_375.choices = knownValues380.length == 1 ? null : knownValues380;
} else {
pi_375 = new PropertyInfo(name_376, value379, required382, description377, knownValues380.length == 1 ? null : knownValues380);
}
pinfos.add(pi_375);
    // The default "2000" is a byte count, as text. It is not parsed or range-checked.
    String name_385 = "MaxLobSize";//description: The maximum number of bytes to display in records for fields of LOB data types.
    String key_385 = name_385.toLowerCase();
    String value388 = "2000";
    value388 = info.getProperty("maxlobsize", value388).toString();
    String description386 = "The maximum number of bytes to display in records for fields of LOB data types.";
    String[] knownValues389 = "".split(",");
    boolean required391 = false;
PropertyInfo pi_384 = null;
if(knownProps.containsKey(key_385)) {
pi_384 = knownProps.get(key_385);
pi_384.description = description386;
pi_384.name = name_385;
pi_384.required = required391;
pi_384.choices = knownValues389.length == 1 ? null : knownValues389;
} else {
pi_384 = new PropertyInfo(name_385, value388, required391, description386, knownValues389.length == 1 ? null : knownValues389);
}
pinfos.add(pi_384);
    // The default "-1" is kept as text. This method does not interpret the sign.
    String name_394 = "MaxRows";//description: Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.
    String key_394 = name_394.toLowerCase();
    String value397 = "-1";
    value397 = info.getProperty("maxrows", value397).toString();
    String description395 = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
    String[] knownValues398 = "".split(",");
    boolean required400 = false;
PropertyInfo pi_393 = null;
if(knownProps.containsKey(key_394)) {
pi_393 = knownProps.get(key_394);
pi_393.description = description395;
pi_393.name = name_394;
pi_393.required = required400;
pi_393.choices = knownValues398.length == 1 ? null : knownValues398;
} else {
pi_393 = new PropertyInfo(name_394, value397, required400, description395, knownValues398.length == 1 ? null : knownValues398);
}
pinfos.add(pi_393);
    // Optional directory path with an empty default. It is not checked for existence here.
    String name_403 = "NativeFolder";//description: The path to the directory containing the native assemblies (.dll) the provider works with.
    String key_403 = name_403.toLowerCase();
    String value406 = "";
    value406 = info.getProperty("nativefolder", value406).toString();
    String description404 = "The path to the directory containing the native assemblies (.dll) the provider works with.";
    String[] knownValues407 = "".split(",");
    boolean required409 = false;
PropertyInfo pi_402 = null;
if(knownProps.containsKey(key_403)) {
pi_402 = knownProps.get(key_403);
pi_402.description = description404;
pi_402.name = name_403;
pi_402.required = required409;
pi_402.choices = knownValues407.length == 1 ? null : knownValues407;
} else {
pi_402 = new PropertyInfo(name_403, value406, required409, description404, knownValues407.length == 1 ? null : knownValues407);
}
pinfos.add(pi_402);
    // Optional free-form text with an empty default. Any value from info or the URL is reported
    // unparsed.
    String name_412 = "Other";//description: Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.
    String key_412 = name_412.toLowerCase();
    String value415 = "";
    value415 = info.getProperty("other", value415).toString();
    String description413 = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
    String[] knownValues416 = "".split(",");
    boolean required418 = false;
PropertyInfo pi_411 = null;
if(knownProps.containsKey(key_412)) {
pi_411 = knownProps.get(key_412);
pi_411.description = description413;
pi_411.name = name_412;
pi_411.required = required418;
pi_411.choices = knownValues416.length == 1 ? null : knownValues416;
} else {
pi_411 = new PropertyInfo(name_412, value415, required418, description413, knownValues416.length == 1 ? null : knownValues416);
}
pinfos.add(pi_411);
    // The default "60" is seconds. The description makes it depend on UseConnectionPooling, listed
    // last, but the two entries are independent here.
    String name_421 = "PoolIdleTimeout";//description: Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.
    String key_421 = name_421.toLowerCase();
    String value424 = "60";
    value424 = info.getProperty("poolidletimeout", value424).toString();
    String description422 = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
    String[] knownValues425 = "".split(",");
    boolean required427 = false;
PropertyInfo pi_420 = null;
if(knownProps.containsKey(key_421)) {
pi_420 = knownProps.get(key_421);
pi_420.description = description422;
pi_420.name = name_421;
pi_420.required = required427;
pi_420.choices = knownValues425.length == 1 ? null : knownValues425;
} else {
pi_420 = new PropertyInfo(name_421, value424, required427, description422, knownValues425.length == 1 ? null : knownValues425);
}
pinfos.add(pi_420);
    // The default "100" is kept as text. No check compares it with PoolMinSize.
    String name_430 = "PoolMaxSize";//description: Specifies the maximum number of connections allowed in the connection pool.
    String key_430 = name_430.toLowerCase();
    String value433 = "100";
    value433 = info.getProperty("poolmaxsize", value433).toString();
    String description431 = "Specifies the maximum number of connections allowed in the connection pool.";
    String[] knownValues434 = "".split(",");
    boolean required436 = false;
PropertyInfo pi_429 = null;
if(knownProps.containsKey(key_430)) {
pi_429 = knownProps.get(key_430);
pi_429.description = description431;
pi_429.name = name_430;
pi_429.required = required436;
pi_429.choices = knownValues434.length == 1 ? null : knownValues434;
} else {
pi_429 = new PropertyInfo(name_430, value433, required436, description431, knownValues434.length == 1 ? null : knownValues434);
}
pinfos.add(pi_429);
    // The default "1" is kept as text. It can be set above PoolMaxSize without complaint from this
    // method.
    String name_439 = "PoolMinSize";//description: Specifies the minimum number of connections to be maintained in the connection pool at all times.
    String key_439 = name_439.toLowerCase();
    String value442 = "1";
    value442 = info.getProperty("poolminsize", value442).toString();
    String description440 = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
    String[] knownValues443 = "".split(",");
    boolean required445 = false;
PropertyInfo pi_438 = null;
if(knownProps.containsKey(key_439)) {
pi_438 = knownProps.get(key_439);
pi_438.description = description440;
pi_438.name = name_439;
pi_438.required = required445;
pi_438.choices = knownValues443.length == 1 ? null : knownValues443;
} else {
pi_438 = new PropertyInfo(name_439, value442, required445, description440, knownValues443.length == 1 ? null : knownValues443);
}
pinfos.add(pi_438);
    // The default "60" is seconds, as text. Like the other pool entries, it is shown whether or
    // not pooling is enabled.
    String name_448 = "PoolWaitTime";//description: Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.
    String key_448 = name_448.toLowerCase();
    String value451 = "60";
    value451 = info.getProperty("poolwaittime", value451).toString();
    String description449 = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
    String[] knownValues452 = "".split(",");
    boolean required454 = false;
PropertyInfo pi_447 = null;
if(knownProps.containsKey(key_448)) {
pi_447 = knownProps.get(key_448);
pi_447.description = description449;
pi_447.name = name_448;
pi_447.required = required454;
pi_447.choices = knownValues452.length == 1 ? null : knownValues452;
} else {
pi_447 = new PropertyInfo(name_448, value451, required454, description449, knownValues452.length == 1 ? null : knownValues452);
}
pinfos.add(pi_447);
    // Defaults to lowercase "true". Choices are null, so tools show a free-text field rather than
    // a true/false pick.
    String name_457 = "QueryPassthrough";//description: This option passes the query to the Oracle OCI server as is.
    String key_457 = name_457.toLowerCase();
    String value460 = "true";
    value460 = info.getProperty("querypassthrough", value460).toString();
    String description458 = "This option passes the query to the Oracle OCI server as is.";
    String[] knownValues461 = "".split(",");
    boolean required463 = false;
PropertyInfo pi_456 = null;
if(knownProps.containsKey(key_457)) {
pi_456 = knownProps.get(key_457);
pi_456.description = description458;
pi_456.name = name_457;
pi_456.required = required463;
pi_456.choices = knownValues461.length == 1 ? null : knownValues461;
} else {
pi_456 = new PropertyInfo(name_457, value460, required463, description458, knownValues461.length == 1 ? null : knownValues461);
}
pinfos.add(pi_456);
    // Defaults to "false". The key is "readonly", matching the lowercase lookup, while the display
    // name is "Readonly".
    String name_466 = "Readonly";//description: Toggles read-only access to Oracle OCI from the provider.
    String key_466 = name_466.toLowerCase();
    String value469 = "false";
    value469 = info.getProperty("readonly", value469).toString();
    String description467 = "Toggles read-only access to Oracle OCI from the provider.";
    String[] knownValues470 = "".split(",");
    boolean required472 = false;
PropertyInfo pi_465 = null;
if(knownProps.containsKey(key_466)) {
pi_465 = knownProps.get(key_466);
pi_465.description = description467;
pi_465.name = name_466;
pi_465.required = required472;
pi_465.choices = knownValues470.length == 1 ? null : knownValues470;
} else {
pi_465 = new PropertyInfo(name_466, value469, required472, description467, knownValues470.length == 1 ? null : knownValues470);
}
pinfos.add(pi_465);
    // The default "1" is seconds, as text. It is paired in meaning with ReconnectTries below; no
    // relation between them is enforced here.
    String name_475 = "ReconnectTimeout";//description: The sleep time, in seconds, before attempting reconnect to the server after exceeding the maximum idle time for a connection attempt.
    String key_475 = name_475.toLowerCase();
    String value478 = "1";
    value478 = info.getProperty("reconnecttimeout", value478).toString();
    String description476 = "The sleep time, in seconds, before attempting reconnect to the server after exceeding the maximum idle time for a connection attempt.";
    String[] knownValues479 = "".split(",");
    boolean required481 = false;
PropertyInfo pi_474 = null;
if(knownProps.containsKey(key_475)) {
pi_474 = knownProps.get(key_475);
pi_474.description = description476;
pi_474.name = name_475;
pi_474.required = required481;
pi_474.choices = knownValues479.length == 1 ? null : knownValues479;
} else {
pi_474 = new PropertyInfo(name_475, value478, required481, description476, knownValues479.length == 1 ? null : knownValues479);
}
pinfos.add(pi_474);
    // The default "0" is kept as text. This method does not interpret a zero count.
    String name_484 = "ReconnectTries";//description: The number of reconnection attempts that are made after exceeding the maximum idle time for an initial connection attempt.
    String key_484 = name_484.toLowerCase();
    String value487 = "0";
    value487 = info.getProperty("reconnecttries", value487).toString();
    String description485 = "The number of reconnection attempts that are made after exceeding the maximum idle time for an initial connection attempt.";
    String[] knownValues488 = "".split(",");
    boolean required490 = false;
PropertyInfo pi_483 = null;
if(knownProps.containsKey(key_484)) {
pi_483 = knownProps.get(key_484);
pi_483.description = description485;
pi_483.name = name_484;
pi_483.required = required490;
pi_483.choices = knownValues488.length == 1 ? null : knownValues488;
} else {
pi_483 = new PropertyInfo(name_484, value487, required490, description485, knownValues488.length == 1 ? null : knownValues488);
}
pinfos.add(pi_483);
    // The reported value comes only from the URL or from info. The static runtimeKey that connect
    // falls back to is not consulted here, so a default key set there is not shown in the property
    // list.
    String name_493 = "RTK";//description: Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.
    String key_493 = name_493.toLowerCase();
    String value496 = "";
    value496 = info.getProperty("rtk", value496).toString();
    String description494 = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
    String[] knownValues497 = "".split(",");
    boolean required499 = false;
PropertyInfo pi_492 = null;
if(knownProps.containsKey(key_493)) {
pi_492 = knownProps.get(key_493);
pi_492.description = description494;
pi_492.name = name_493;
pi_492.required = required499;
pi_492.choices = knownValues497.length == 1 ? null : knownValues497;
} else {
pi_492 = new PropertyInfo(name_493, value496, required499, description494, knownValues497.length == 1 ? null : knownValues497);
}
pinfos.add(pi_492);
    // Optional, with an empty default. The text is not parsed into separate parameters here.
    String name_502 = "SessionParameters";//description: Used to specify additional session parameters after the initial connection has been established.
    String key_502 = name_502.toLowerCase();
    String value505 = "";
    value505 = info.getProperty("sessionparameters", value505).toString();
    String description503 = "Used to specify additional session parameters after the initial connection has been established.";
    String[] knownValues506 = "".split(",");
    boolean required508 = false;
PropertyInfo pi_501 = null;
if(knownProps.containsKey(key_502)) {
pi_501 = knownProps.get(key_502);
pi_501.description = description503;
pi_501.name = name_502;
pi_501.required = required508;
pi_501.choices = knownValues506.length == 1 ? null : knownValues506;
} else {
pi_501 = new PropertyInfo(name_502, value505, required508, description503, knownValues506.length == 1 ? null : knownValues506);
}
pinfos.add(pi_501);
    // Defaults to "False". It is the last entry, so it is the last element of the returned array.
    String name_511 = "UseConnectionPooling";//description: Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.
    String key_511 = name_511.toLowerCase();
    String value514 = "False";
    value514 = info.getProperty("useconnectionpooling", value514).toString();
    String description512 = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
    String[] knownValues515 = "".split(",");
    boolean required517 = false;
PropertyInfo pi_510 = null;
if(knownProps.containsKey(key_511)) {
pi_510 = knownProps.get(key_511);
pi_510.description = description512;
pi_510.name = name_511;
pi_510.required = required517;
pi_510.choices = knownValues515.length == 1 ? null : knownValues515;
} else {
pi_510 = new PropertyInfo(name_511, value514, required517, description512, knownValues515.length == 1 ? null : knownValues515);
}
pinfos.add(pi_510);
        // Converts the entries in list order, so the returned array keeps the block order above.
        // Names keep their display case apart from the space appended to User and Password.
        List<DriverPropertyInfo> DriverpropInfos = new ArrayList<DriverPropertyInfo>();
        for (int i = 0; i < pinfos.size(); i++) {
            PropertyInfo info_temp = pinfos.get(i);  
            String name_temp = info_temp.name;
            // user and password names get a trailing space
            if (name_temp.equalsIgnoreCase("user")) name_temp += " ";
            else if (name_temp.equalsIgnoreCase("password")) name_temp += " ";
            // Each value is copied as a string, and the choices array is the same object held by
            // the PropertyInfo entry.
            DriverpropInfos.add(createPropertyInfo(name_temp, info_temp.value, info_temp.required, info_temp.description, info_temp.choices));
        }
        return DriverpropInfos.toArray(new DriverPropertyInfo[0]);
    }

    /**
     * Reads definition rows while hasMore is true. Field 0 is the name, 3 the default value, 6 the
     * required flag (true only for "true" in any case), 5 the description and 4 the
     * comma-separated choices. Choices are kept only when field 4 contains a comma, so a single
     * value or empty text gives null, the same outcome as the length == 1 rule in getPropertyInfo.
     */
    private DriverPropertyInfo[] loadPropertyInfo(ProductDefinition def) {
        List<DriverPropertyInfo> pinfos = new ArrayList<DriverPropertyInfo>();
        while(def.hasMore()) {
            String knownValues = def.getField(4);
            pinfos.add(createPropertyInfo(
                    def.getField(0), 
                    def.getField(3), 
                    def.getField(6).equalsIgnoreCase("true"), 
                    def.getField(5), 
                    (knownValues.indexOf(",") > -1 ? knownValues.split(",") : null)));
        }
        return pinfos.toArray(new DriverPropertyInfo[pinfos.size()]);
    }
    
    /**
     * Copies one entry from info into values under infoKey; the key parameter is not used. Tests
     * run in order. CustomizedLog, as decided by StringUtils.matchesKey, is copied as the raw
     * object only when present. Other InputStream values are kept as objects. Any other present
     * value is stored as its string. An absent key gets def, and with a null def nothing is
     * stored. Example: "fetchsize" absent with def "0" stores "fetchsize"="0".
     */
    private static void putProperty(Hashtable<String, Object> values, String key, Properties info, String infoKey, String def) {
        Object o = info.get(infoKey);
            if(StringUtils.matchesKey("CustomizedLog", infoKey)){
            if(info.containsKey(infoKey))values.put(infoKey, o);
        }else if (o instanceof InputStream) {
            values.put(infoKey, o);
        } else if (info.containsKey(infoKey)) {
            // info is a Hashtable, which cannot hold null values, so a key that containsKey
            // reports always has a non-null object and toString cannot fail here.
            values.put(infoKey, o.toString());
        } else if (def != null) {
            values.put(infoKey, def);
        }
    }
    
    /**
     * Same object-or-string rule as putProperty, but with no default. connect only passes values
     * read from nameValues, which as a Hashtable holds no nulls.
     */
    private static void putValue(Hashtable<String, Object> values, String key, Object o) {
        if (o instanceof InputStream) {
            values.put(key, o);
        } else {
            values.put(key, o.toString());
        }
    }
    
    /**
     * Creates the DriverPropertyInfo with a null value and then sets every public field from the
     * arguments. A null value stays null instead of becoming the text "null".
     */
    private DriverPropertyInfo createPropertyInfo(String key, String value, boolean required, String description, String[] choices) {
        DriverPropertyInfo info = new DriverPropertyInfo(key, null);
        info.value = value != null ? value.toString() : null;
        info.required = required;
        info.description = description;
        info.choices = choices;
        return info;
    }
    

    /**
     * Returns a constant false, so callers checking JDBC compliance get the same answer for every
     * URL.
     */
    public boolean jdbcCompliant() {
        return false;
    }

    /**
     * Mutable holder used only inside getPropertyInfo. Entries first created from URL pairs are
     * rewritten in place with the listed name, description, required flag and choices before
     * conversion. As a non-static inner class, each instance also holds a reference to the driver
     * that created it.
     */
    class PropertyInfo {
        public String name;
        public String value;
        public boolean required;
        public String description;
        public String[] choices;

        public PropertyInfo(String name, String value, boolean required, String description, String[] choices) {
            this.name = name;
            this.value = value;
            this.required = required;
            this.description = description;
            this.choices = choices;
        }
    }
    
    /**
     * Throws SQLFeatureNotSupportedException on every call, so this driver supplies no
     * java.util.logging parent logger.
     */
    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("Not supported yet.");
    }
	
}
