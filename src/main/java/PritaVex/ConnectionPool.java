package PritaVex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Engine connections for one pool key (UseConnectionPooling): PoolMinSize are opened at start, at most
 * PoolMaxSize exist, a request waits PoolWaitTime seconds for a free one, an idle connection is closed after
 * PoolIdleTimeout seconds and any connection after ConnectionLifeTime seconds (0: no limit).
 */
public class ConnectionPool {
	private final String managedName;
	private final String key;
	private final String connectionString;
	private final Hashtable properties;
	private final int minSize, maxSize, waitTime, idleTimeout, lifeTime;
	private final ArrayList<EngineConnection> idle = new ArrayList<EngineConnection>();
	private final Hashtable<EngineConnection, Long> idleSince = new Hashtable<EngineConnection, Long>();
	private int count;
	private boolean closed;
	private Registry registry;
	private EventHandler eventHandler;

	public ConnectionPool(String managedName, String key, String connectionString, Hashtable properties) {
		this.managedName = managedName;
		this.key = key;
		this.connectionString = connectionString;
		this.properties = properties;
		minSize = intSetting("poolminsize", 1);
		maxSize = intSetting("poolmaxsize", 100);
		waitTime = intSetting("poolwaittime", 60);
		idleTimeout = intSetting("poolidletimeout", 60);
		lifeTime = intSetting("connectionlifetime", 0);
	}

	private int intSetting(String name, int def) {
		Object v = properties.get(name);
		return v instanceof String ? StringUtils.toInt((String) v, def) : def;
	}

	public void setRegistry(Registry registry) { this.registry = registry; }
	public void setEventHandler(EventHandler eventHandler) { this.eventHandler = eventHandler; }
	public synchronized boolean isClosed() { return closed; }

	/** Opens the PoolMinSize connections. */
	public void initialize() throws Exception {
		for (int i = 0; i < minSize; i++) {
			EngineConnection c;
			synchronized (this) {
				if (count >= maxSize)
					return;
				count++;
			}
			try {
				c = create();
			} catch (Exception e) {
				synchronized (this) { count--; }
				throw e;
			}
			release(c);
		}
	}

	private EngineConnection create() throws Exception {
		EngineConnection conn = registry == null ? new EngineConnection(managedName) : registry.find(managedName);
		conn.setConnectionString(connectionString);
		conn.setPoolKey(key);
		for (Enumeration e = properties.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			conn.setProperty(name, properties.get(name));
		}
		conn.setPool(this);
		if (registry != null)
			registry.register(conn);
		conn.open();
		return conn;
	}

	private boolean expired(EngineConnection c, long now) {
		Long since = idleSince.get(c);
		return (idleTimeout > 0 && since != null && now - since > idleTimeout * 1000L) || livedTooLong(c, now);
	}

	private boolean livedTooLong(EngineConnection c, long now) {
		return lifeTime > 0 && now - c.getCreated() > lifeTime * 1000L;
	}

	/** A free connection of the pool, a new one while there are fewer than PoolMaxSize, or null when the pool is closed. */
	public EngineConnection acquire() throws Exception {
		long deadline = System.currentTimeMillis() + waitTime * 1000L;
		ArrayList<EngineConnection> stale = new ArrayList<EngineConnection>();
		try {
			synchronized (this) {
				while (true) {
					if (closed)
						return null;
					long now = System.currentTimeMillis();
					while (!idle.isEmpty()) {
						EngineConnection c = idle.remove(idle.size() - 1);
						if (expired(c, now)) {
							idleSince.remove(c);
							stale.add(c);
							count--;
							continue;
						}
						idleSince.remove(c);
						return c;
					}
					if (count < maxSize) {
						count++;
						break;
					}
					if (now >= deadline)
						throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE,
								"Timed out after " + waitTime + " seconds waiting for a free connection of the pool (PoolMaxSize=" + maxSize + ")."));
					wait(deadline - now);
				}
			}
			try {
				return create();
			} catch (Exception e) {
				synchronized (this) { count--; notifyAll(); }
				throw e;
			}
		} finally {
			for (EngineConnection c : stale)
				c.close();
		}
	}

	/** Gives a connection back for reuse; it is closed when the pool is closed or the connection has lived too long. */
	public void release(EngineConnection conn) throws Exception {
		boolean close;
		synchronized (this) {
			close = closed || livedTooLong(conn, System.currentTimeMillis());
			if (close)
				count--;
			else if (!idle.contains(conn)) {
				idle.add(conn);
				idleSince.put(conn, System.currentTimeMillis());
			}
			notifyAll();
		}
		if (close)
			conn.close();
	}

	/** Closes the free connections; the ones in use are closed when they are released. */
	public void close() {
		ArrayList<EngineConnection> list;
		synchronized (this) {
			closed = true;
			list = new ArrayList<EngineConnection>(idle);
			count -= idle.size();
			idle.clear();
			idleSince.clear();
			notifyAll();
		}
		for (EngineConnection c : list) {
			try {
				c.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}
}
