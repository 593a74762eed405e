package PritaVex;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionManager
{
	private final static ConnectionManager instance = new ConnectionManager();
	private final static Object 						lock = new Object();
	private static Hashtable<String, ConnectionPool> pools = new Hashtable<String, ConnectionPool>();
	private Registry									factory = null;
	private EventHandler								eventHandler;

	public static ConnectionManager getInstance()
	{
		return instance;
	}

	public static ConnectionManager withFactory(Registry registry)
	{
		synchronized(lock)
		{
			instance.factory = registry;
		}

		return instance;
	}

	public ConnectionPool getPool(String key)
	{
		ConnectionPool pool = null;

		if (key != null && pools.containsKey(key))
			pool = pools.get(key);

		return pool;
	}

	public ConnectionProperties getConnection(String managed_name, String connection_string) throws Exception
	{
		return getConnection(managed_name, connection_string, null);
	}

	public ConnectionProperties getConnection(String managed_name, String connection_string, Hashtable properties) throws Exception
	{
		return getConnection(managed_name, connection_string, properties, null);
	}

	public ConnectionProperties getConnection(String managed_name, String connection_string, Hashtable parameters, Hashtable properties) throws Exception
	{
		String key = buildPoolKey(connection_string, parameters);
		ConnectionPool pool = null;
		ConnectionProperties result = null;

		// Fast check without locking.
		if (pools.containsKey(key))
		{
			pool = pools.get(key);
		}
		else // Slow
		{
			// Double check.
			synchronized (lock)
			{
				if (pools.containsKey(key))
				{
					pool = pools.get(key);
				}
				else
				{
					Hashtable props = readProperties(connection_string);
					props = mergeProperties(props, parameters);

					// Create a new connection pool if necessary.
					if (StringUtils.toBoolean((String) props.get("useconnectionpooling"), false))
					{
						pool = new ConnectionPool(managed_name, key, connection_string, props);
						
						if(factory != null){
							pool.setRegistry(factory);
						}
						
						if(eventHandler != null){
							pool.setEventHandler(eventHandler);
						}
						
						Hashtable new_pools = new Hashtable();

						Enumeration e = pools.keys();

						while (e.hasMoreElements())
						{
							String poolKey = (String) e.nextElement();

							new_pools.put(poolKey, pools.get(poolKey));
						}

						new_pools.put(key, pool);

						pools = new_pools;
						
						//initialize pool
						pool.initialize();
					}
				}
			}
		}
		
		ConnectionLogSink sink = null;
		if (parameters != null && parameters.containsKey("_logsinkevent")) {
			Object s = parameters.get("_logsinkevent");			
			if (s != null && s instanceof ConnectionLogSink)
				sink = (ConnectionLogSink)s;
		}

		if (pool == null)
		{
			Hashtable props = readProperties(connection_string);
			props = mergeProperties(props, parameters);

			EngineConnection conn = null;

			// Create a connection with no pool.
			if(factory == null){
				conn = new EngineConnection(managed_name);
			}else{
				conn = factory.find(managed_name);
			}
			
			if (sink != null)
				conn.setLogSink(sink);

			conn.setConnectionString(connection_string);
			conn.setPoolKey(key);

			boolean driverConfigOnly = StringUtils.toBoolean((String) props.get("DriverConfigOnly".toLowerCase()), false);
			if (driverConfigOnly)
				conn.getSettings().setDriverConfigOnly(true);

			Enumeration en = props.keys();

			while (en.hasMoreElements())
			{
				String name = (String) en.nextElement();
				Object value = props.get(name);

				conn.setProperty(name, value);
			}

			conn.setProperties(properties);

			if(factory != null){
				factory.register(conn);
			}

			//make sure connection is open before returning
			conn.open();
			result = conn;
		}
		else
		{
			EngineConnection conn = null;
			if (!pool.isClosed())
				conn = pool.acquire();

			if (conn == null && pool.isClosed())
			{
				// If the pool was closed while waiting for a connection, then
				// ask again: a closed pool is no longer registered.
				result = getConnection(managed_name, connection_string, parameters, properties);
				
			}
			else
			{
				if (sink != null && conn != null)
					conn.setLogSink(sink);

				result = conn;
			}
		}

		return result;
	}

	public void releaseConnection(ConnectionProperties connectionProperties) throws Exception
	{
		EngineConnection conn = (EngineConnection)connectionProperties;

		if (conn == null)
			return;

		ConnectionPool pool = conn.getPool();

		if (pool != null)
		{
			pool.release(conn);
		}
		else
		{
			conn.close();
		}
	}

	public void closeAll() throws Exception
	{
		synchronized (lock)
		{
			Enumeration e = pools.keys();

			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();

				closePool(key);
			}
		}
	}

	public void closePool(String key)
	{
		if (key == null)
			return;

		synchronized (lock)
		{
			if (pools.containsKey(key))
			{
				ConnectionPool pool = pools.remove(key);

				pool.close();
			}
		}
	}

	private static String buildPoolKey(String connection_string, Hashtable parameters) throws Exception
	{
		String key = connection_string;

		if (parameters != null && parameters.size() != 0)
		{
			ParameterBuilder properties = new ParameterBuilder();

			Enumeration e = parameters.keys();

			while (e.hasMoreElements())
			{
				String name = (String) e.nextElement();
				Object value = parameters.get(name);

				if (value != null && !"".equals(value) && !name.startsWith("_") && value instanceof String)
				{
					properties.add(name);
					properties.add((String) value);
				}
			}

			key += properties.build();
		}

		return key;
	}

	private Hashtable mergeProperties(Hashtable connProperties, Hashtable properties)
	{
		if (properties == null)
			return connProperties;

		Enumeration e = properties.keys();
		Hashtable props = new Hashtable(connProperties);

		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();

			if (!connProperties.containsKey(key))
				props.put(key, properties.get(key));
		}

		return props;
	}

	private static Hashtable readProperties(String connection_string) throws Exception
	{
		Hashtable properties = new Hashtable();
		Hashtable parameters = ConnectionStringParser.parse(connection_string, true);

		Enumeration e = parameters.keys();

		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			Object value = parameters.get(key);

			properties.put(StringUtils.replaceAll(key, "\\s+", ""), value);
		}

		return properties;
	}
}
