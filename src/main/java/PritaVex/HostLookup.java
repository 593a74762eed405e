package PritaVex;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Host name resolution and the small process-wide helpers of the network classes.
 */
final class HostLookup {
	private static final long SEED = new Random().nextLong();

	private HostLookup() {
	}

	/**
	 * Resolves a host name or literal address. When raiseError is set a failure throws, otherwise it
	 * returns null.
	 */
	public static InetAddress resolve(String host, boolean raiseError) {
		try {
			return InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			if (raiseError) {
				throw new CodecException(1117, "Cannot resolve host \"" + host + "\": " + CodecException.getDetail(e));
			}
			return null;
		}
	}

	/** Wakes every thread waiting on the given object. */
	public static void notifyWaiters(Object waitObject) {
		if (waitObject != null) {
			synchronized (waitObject) {
				waitObject.notifyAll();
			}
		}
	}

	/** A random seed fixed for the life of the process (for hash tables). */
	public static long seed() {
		return SEED;
	}
}
