package PritaVex;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** TLS settings of the driver's clients, from the JavaTrustStorePath/Password/Type/Provider settings. */
public class SslConfigurer {

	/** Gives the session the TLS settings of the connection. */
	public static void configure(LdapSession session, ConnectionProperties props) throws Exception {
		session.setSslContext(loadSettings(props));
	}

	/** A TLS context trusting the certificates of JavaTrustStorePath, or null (the JVM's trust store) when it is not set. */
	public static SSLContext loadSettings(ConnectionProperties props) throws Exception {
		String path = props.get("JavaTrustStorePath");
		if (StringUtils.isNullOrEmpty(path))
			return null;
		String type = StringUtils.orDefault(props.get("JavaTrustStoreType"), KeyStore.getDefaultType());
		String provider = props.get("JavaTrustStoreProvider");
		String password = props.get("JavaTrustStorePassword");
		KeyStore store = StringUtils.isNullOrEmpty(provider) ? KeyStore.getInstance(type) : KeyStore.getInstance(type, provider);
		try (InputStream in = new FileInputStream(path)) {
			store.load(in, password == null ? null : password.toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, tmf.getTrustManagers(), null);
		return context;
	}
}
