package PritaVex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;

/**
 * A certificate, with its private key when a store holds one. Either picked from a key store
 * (store type, the store as a file path or its bytes, its password, and the subject: an alias,
 * a text the subject name contains, or "*" or empty for the first key), with configuration
 * settings for the engine that uses it; or given encoded (DER, base64 or PEM) as the store of
 * store type 0, which is read only when asked for.
 */
class SignerConfig {
	private final int storeType;
	private final Object store;
	private final String password;
	private final String subject;
	private final String config;
	private X509Certificate certificate;
	private PrivateKey privateKey;

	public SignerConfig(int storeType, Object store, String password, String subject, String config) {
		this.storeType = storeType;
		this.store = store;
		this.password = password == null ? "" : password;
		this.subject = subject == null ? "" : subject;
		this.config = config == null ? "" : config;
	}

	public SignerConfig(int storeType, Object store, String password, String subject) {
		this(storeType, store, password, subject, "");
	}

	public SignerConfig(byte[] encoded) {
		this(0, encoded, "", "", "");
	}

	public int getStoreType() {
		return storeType;
	}

	public Object getStore() {
		return store;
	}

	public String getPassword() {
		return password;
	}

	public String getSubject() {
		return subject;
	}

	/** Configuration settings for the engine, "Name=Value" lines. */
	public String getConfig() {
		return config;
	}

	private void load() {
		if (certificate != null) return;
		try {
			if (storeType == 0 && store instanceof byte[]) {
				byte[] der = (byte[]) store;
				String text = new String(der, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
				if (text.matches("(?s)(-----BEGIN [A-Z ]+-----)?[A-Za-z0-9+/=\\s]+(-----END [A-Z ]+-----)?")) {
					der = Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
				}
				certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
				return;
			}
			char[] pw = password.toCharArray();
			KeyStore ks;
			if (store instanceof byte[]) {
				ks = KeyStore.getInstance("PKCS12");
				ks.load(new ByteArrayInputStream((byte[]) store), pw);
			} else {
				ks = KeyStore.getInstance(new File(String.valueOf(store)), pw);
			}
			for (String alias : Collections.list(ks.aliases())) {
				X509Certificate c = (X509Certificate) ks.getCertificate(alias);
				if (c == null) continue;
				boolean any = subject.isEmpty() || subject.equals("*");
				if (any && !ks.isKeyEntry(alias)) continue;
				if (any || alias.equalsIgnoreCase(subject) || c.getSubjectX500Principal().getName().contains(subject)) {
					Key k = ks.isKeyEntry(alias) ? ks.getKey(alias, pw) : null;
					privateKey = k instanceof PrivateKey ? (PrivateKey) k : null;
					certificate = c;
					return;
				}
			}
			throw new DriverException(271, "No certificate matches the subject: " + subject);
		} catch (DriverException e) {
			throw e;
		} catch (Exception e) {
			throw new DriverException(270, "Cannot load the certificate: " + CodecException.getDetail(e));
		}
	}

	public X509Certificate getCertificate() {
		load();
		return certificate;
	}

	public PublicKey getPublicKey() {
		return getCertificate().getPublicKey();
	}

	public PrivateKey getPrivateKey() {
		load();
		if (privateKey == null) throw new DriverException(272, "The certificate has no private key.");
		return privateKey;
	}

	/** The SHA-1 thumbprint of the certificate, hex. */
	public String getCertificateId() {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(getCertificate().getEncoded()));
		} catch (DriverException e) {
			throw e;
		} catch (Exception e) {
			throw new DriverException(270, "Cannot read the certificate: " + CodecException.getDetail(e));
		}
	}
}
