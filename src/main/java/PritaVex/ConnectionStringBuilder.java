package PritaVex;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionStringBuilder
{
	public static String build(String connectionString) throws Exception
	{
		StringBuilder sb = new StringBuilder();

		Hashtable defaults = new Hashtable();

		defaults.put("AllowPreparedStatement".toLowerCase(), "True");
		defaults.put("AutoCache".toLowerCase(), "false");
		defaults.put("BatchSize".toLowerCase(), "0");
		defaults.put("BrowsableSchemas".toLowerCase(), "");
		defaults.put("CacheConnection".toLowerCase(), "");
		defaults.put("CacheDriver".toLowerCase(), "");
		defaults.put("CacheLocation".toLowerCase(), "%APPDATA%\\CData\\OracleOci Data Provider");
		defaults.put("CacheMetadata".toLowerCase(), "false");
		defaults.put("CacheTolerance".toLowerCase(), "600");
		defaults.put("ConnectionLifeTime".toLowerCase(), "0");
		defaults.put("ConnectionType".toLowerCase(), "Server");
		defaults.put("ConnectOnOpen".toLowerCase(), "false");
		defaults.put("DataSource".toLowerCase(), "");
		defaults.put("IncludeSynonyms".toLowerCase(), "True");
		defaults.put("LDAPPassword".toLowerCase(), "");
		defaults.put("LDAPUri".toLowerCase(), "");
		defaults.put("LDAPUser".toLowerCase(), "");
		defaults.put("LDAPVersion".toLowerCase(), "");
		defaults.put("Location".toLowerCase(), "%APPDATA%\\CData\\OracleOci Data Provider\\Schema");
		defaults.put("Logfile".toLowerCase(), "");
		defaults.put("LogModules".toLowerCase(), "");
		defaults.put("MaxLobSize".toLowerCase(), "2000");
		defaults.put("MaxLogFileCount".toLowerCase(), "-1");
		defaults.put("MaxLogFileSize".toLowerCase(), "100MB");
		defaults.put("MaxRows".toLowerCase(), "-1");
		defaults.put("NativeFolder".toLowerCase(), "");
		defaults.put("Offline".toLowerCase(), "false");
		defaults.put("Other".toLowerCase(), "");
		defaults.put("Password".toLowerCase(), "");
		defaults.put("PoolIdleTimeout".toLowerCase(), "60");
		defaults.put("PoolMaxSize".toLowerCase(), "100");
		defaults.put("PoolMinSize".toLowerCase(), "1");
		defaults.put("PoolWaitTime".toLowerCase(), "60");
		defaults.put("Port".toLowerCase(), "1521");
		defaults.put("QueryPassthrough".toLowerCase(), "true");
		defaults.put("Readonly".toLowerCase(), "false");
		defaults.put("ReconnectTimeout".toLowerCase(), "1");
		defaults.put("ReconnectTries".toLowerCase(), "0");
		defaults.put("RTK".toLowerCase(), "");
		defaults.put("Server".toLowerCase(), "");
		defaults.put("ServiceName".toLowerCase(), "");
		defaults.put("SessionParameters".toLowerCase(), "");
		defaults.put("ShowMetadataDescriptions".toLowerCase(), "False");
		defaults.put("SID".toLowerCase(), "");
		defaults.put("Tables".toLowerCase(), "");
		defaults.put("UseConnectionPooling".toLowerCase(), "False");
		defaults.put("UseDBAMetadataViews".toLowerCase(), "False");
		defaults.put("User".toLowerCase(), "");
		defaults.put("Verbosity".toLowerCase(), "1");
		defaults.put("Views".toLowerCase(), "");
		defaults.put("Wallet".toLowerCase(), "");

		Hashtable parameters = ConnectionStringParser.parse(connectionString);

		Enumeration e = parameters.keys();

		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			String value = (String)parameters.get(key);

			defaults.put(key.toLowerCase(), value);
		}

		e = defaults.keys();

		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			String value = (String)defaults.get(key);

			if (null == value || 0 == value.length()) continue;

			if (sb.length() > 0)
				sb.append(";");

			sb.append(key).append("=").append(value);
		}

		return sb.toString();
	}
}
