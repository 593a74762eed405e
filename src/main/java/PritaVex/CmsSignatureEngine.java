package PritaVex;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;

/**
 * The signing engine of a CMS signature component: the padding and hash settings of the crypto
 * API engine, the alias and password of the signing key in its store, and the two signing flags.
 */
class CmsSignatureEngine extends CryptoApiHelper {
	protected boolean flag;
	protected boolean secondaryFlag;
	protected String alias = "";
	protected String password = "";

	CmsSignatureEngine(Object owner, Object parent) {
		super(owner, parent);
	}

	public void setFlag(boolean value) {
		flag = value;
	}

	public void setSecondaryFlag(boolean value) {
		secondaryFlag = value;
	}

	public void setAlias(String value) {
		alias = value;
	}

	public void setPassword(String value) {
		password = value;
	}

	public String handleOption(PropertyRequest option) throws CodecException {
		return applySetting(option);
	}

	/** Signs with the key that the alias names in the store, unlocked with the password. */
	public byte[] sign(byte[] data, KeyStore store) throws CryptoException {
		try {
			Key key = store.getKey(alias, password.toCharArray());
			if (!(key instanceof PrivateKey)) throw new CryptoException("No private key for alias: " + alias);
			return sign(data, (PrivateKey) key);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}
}
