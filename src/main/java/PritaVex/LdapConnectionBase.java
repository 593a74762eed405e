package PritaVex;

import javax.net.ssl.SSLContext;

/** The base of the driver's LDAP clients: the session they talk through and its TLS settings. */
public abstract class LdapConnectionBase {
	protected LdapSession connection;
	/** The TLS settings of the session (null: the JVM's defaults). */
	protected SSLContext sslSettings;
}
