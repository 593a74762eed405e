package PritaVex;

import java.io.InputStream;
import java.sql.Driver;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The engine's connection: its settings (by lower-case name), pool key and log, and the provider
 * connection (OracleConnection, made through MetaDataConfig) that it opens and closes. The provider
 * reaches the server when the connection opens with ConnectOnOpen=true, otherwise on first use.
 */
public class EngineConnection implements ConnectionSettings {
	private final String managedName;
	private final Hashtable<String, Object> properties = new Hashtable<String, Object>();
	private final SessionSettings settings = new SessionSettings();
	private final PropertyMap config = new PropertyMap();
	private final long created = System.currentTimeMillis();
	private Hashtable originalProperties;
	private Hashtable<String, String> hints;
	private String connectionString;
	private String poolKey;
	private String url;
	private ConnectionLogSink logSink;
	private ConnectionPool pool;
	private Driver driver;
	private Properties info;
	private OpenableConnection provider;
	private boolean connected;
	private boolean closed;

	public EngineConnection(String managedName) {
		this.managedName = managedName;
	}

	public void setConnectionString(String connectionString) { this.connectionString = connectionString; }
	public void setPoolKey(String poolKey) { this.poolKey = poolKey; }
	public void setPool(ConnectionPool pool) { this.pool = pool; }
	public ConnectionPool getPool() { return pool; }
	public SessionSettings getSettings() { return settings; }
	public long getCreated() { return created; }
	public void setLogSink(ConnectionLogSink logSink) { this.logSink = logSink; }
	public String getUrl() { return url; }

	/** Sets a setting; names are kept in lower case. */
	public void setProperty(String name, Object value) {
		if (value == null)
			properties.remove(name.toLowerCase());
		else
			properties.put(name.toLowerCase(), value);
		if (name.equalsIgnoreCase("other"))
			hints = null;
	}

	/** The settings as the user gave them. */
	public void setProperties(Hashtable properties) { this.originalProperties = properties; }

	@Override
	public void initialize(Driver driver, Properties info) {
		this.driver = driver;
		this.info = info;
	}

	@Override
	public void setUrl(String url) { this.url = url; }

	@Override
	public Object getProperty(String name) {
		return name == null ? null : properties.get(name.toLowerCase());
	}

	@Override
	public String get(String name) {
		Object value = getProperty(name);
		if (value != null)
			return value instanceof InputStream ? null : value.toString();
		return getHint(name);
	}

	@Override
	public synchronized String getHint(String name) {
		if (hints == null) {
			hints = new Hashtable<String, String>();
			Object other = properties.get("other");
			if (other instanceof String) {
				try {
					hints = ConnectionStringParser.parse(((String) other).replace("\r", "").replace('\n', ';'), true);
				} catch (FormatException e) {
					ErrorLogger.log(e);
				}
			}
		}
		return name == null ? null : hints.get(name.toLowerCase());
	}

	@Override
	public boolean getBoolean(String name, boolean defaultValue) {
		return StringUtils.toBoolean(get(name), defaultValue);
	}

	@Override
	public String getDatabaseName() {
		return get("database");
	}

	@Override
	public synchronized ConnectionLogSink getLogSink() {
		if (logSink == null && !StringUtils.isNullOrEmpty(get("logfile")))
			logSink = new LogFileSink(get("logfile"), StringUtils.toInt(get("verbosity"), 1), get("logmodules"));
		return logSink;
	}

	/** Sets a configuration value for this connection alone, in place of the provider's (see MetaDataConfig). */
	public void setSetting(ConfigKey key, Object value) {
		config.put(key, value);
	}

	@Override
	public Object getSetting(ConfigKey key) {
		return config.containsKey(key) ? config.get(key) : MetaDataConfig.properties.get(key);
	}

	@Override
	public ValueFormatterFactory getDateFormatterFactory() {
		return () -> new ValueFormatter();
	}

	@Override
	public ValueFormatterFactory getDataTypeMapperFactory() {
		return () -> new ValueFormatter();
	}

	/** Makes the provider; it connects now when ConnectOnOpen is set (and the connection is not for configuration only). */
	public void open() throws Exception {
		provider = MetaDataConfig.createConnection(this, null);
		if (!settings.isDriverConfigOnly() && getBoolean("connectonopen", false))
			getProvider();
	}

	/** The provider, connected to the server. */
	public synchronized OpenableConnection getProvider() throws Exception {
		if (closed || provider == null)
			throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, closed ? "The connection is closed." : "The connection is not open."));
		if (!connected) {
			provider.open();
			connected = true;
		}
		return provider;
	}

	/** Runs the provider's connection test (a query of the server's version). */
	public void test() throws Exception {
		getProvider().testConnection();
	}

	public synchronized boolean isClosed() {
		return closed;
	}

	public synchronized void close() throws Exception {
		if (closed)
			return;
		closed = true;
		if (connected) {
			connected = false;
			provider.close();
		}
	}
}
