package PritaVex;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA over the system crypto API (java.security / javax.crypto) with the padding settings:
 * UseOAEP/RequireOAEP, OAEPRSAHashAlgorithm, OAEPMGF1HashAlgorithm, OAEPParams (the hex label)
 * for encryption, UsePSS/RequirePSS for signatures; hashAlgorithm names the signature and OAEP hash.
 */
class CryptoApiHelper {
	protected boolean useInternalApi;
	protected boolean useOaep;
	protected boolean requireOaep;
	protected boolean usePss;
	protected boolean requirePss;
	protected boolean normalizeMic;
	protected String capabilities = "";
	protected String hashAlgorithm = "SHA256";
	protected String mgfHashAlgorithm = "SHA256";
	protected byte[] oaepParams = new byte[0];
	protected String provider = "";

	CryptoApiHelper(Object owner, Object parent) {
	}

	public void setOaepEnabled(boolean value) {
		useOaep = value;
	}

	public void setOaepParams(String hex) {
		oaepParams = HexFormat.of().parseHex(hex);
	}

	public void setHashAlgorithm(String name) {
		hashAlgorithm = name;
	}

	public void setPssRequired(boolean value) {
		requirePss = value;
	}

	/** Reads or sets one of the padding settings. */
	public String applySetting(PropertyRequest r) throws CodecException {
		boolean get = r.isQuery(), b = r.getBooleanValue();
		if (r.isNamed("UseCryptoAPI") || r.isNamed("UseInternalSecurityAPI")) {
			boolean internal = r.isNamed("UseInternalSecurityAPI");
			if (get) return String.valueOf(useInternalApi == internal);
			useInternalApi = internal == b;
		} else if (r.isNamed("UseOAEP")) {
			if (get) return String.valueOf(useOaep);
			useOaep = b;
		} else if (r.isNamed("RequireOAEP")) {
			if (get) return String.valueOf(requireOaep);
			requireOaep = b;
		} else if (r.isNamed("UsePSS")) {
			if (get) return String.valueOf(usePss);
			usePss = b;
		} else if (r.isNamed("RequirePSS")) {
			if (get) return String.valueOf(requirePss);
			requirePss = b;
		} else if (r.isNamed("NormalizeMIC")) {
			if (get) return String.valueOf(normalizeMic);
			normalizeMic = b;
		} else if (r.isNamed("SMIMECapabilities")) {
			if (get) return capabilities;
			capabilities = r.getValue();
		} else if (r.isNamed("OAEPRSAHashAlgorithm")) {
			if (get) return hashAlgorithm;
			hashAlgorithm = r.getValue();
		} else if (r.isNamed("OAEPMGF1HashAlgorithm")) {
			if (get) return mgfHashAlgorithm;
			mgfHashAlgorithm = r.getValue();
		} else if (r.isNamed("OAEPParams")) {
			if (get) return HexFormat.of().formatHex(oaepParams);
			setOaepParams(r.getValue());
		} else {
			throw new CodecException("Unknown configuration setting: " + r.getName());
		}
		return "";
	}

	private Cipher cipher(int mode, Key key) throws GeneralSecurityException {
		boolean oaep = useOaep || requireOaep;
		String t = oaep ? "RSA/ECB/OAEPPadding" : "RSA/ECB/PKCS1Padding";
		Cipher c = provider.length() > 0 ? Cipher.getInstance(t, provider) : Cipher.getInstance(t);
		if (!oaep) {
			c.init(mode, key);
		} else {
			String h = CryptoRegistry.hashName(hashAlgorithm);
			c.init(mode, key, new OAEPParameterSpec(h, "MGF1", new MGF1ParameterSpec(CryptoRegistry.hashName(mgfHashAlgorithm)),
				new PSource.PSpecified(oaepParams)));
		}
		return c;
	}

	public byte[] encrypt(byte[] data, PublicKey key) throws CryptoException {
		try {
			return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	public byte[] decrypt(byte[] data, PrivateKey key) throws CryptoException {
		try {
			return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	/** The signature engine for the key: RSA (PKCS#1 v1.5, or PSS when set), ECDSA, or EdDSA. */
	protected Signature signature(Key key) throws GeneralSecurityException {
		String h = CryptoRegistry.hashName(hashAlgorithm);
		String family = key.getAlgorithm();
		if (family.startsWith("Ed")) return Signature.getInstance(family);
		if (family.equals("EC")) return Signature.getInstance(h.replace("-", "") + "withECDSA");
		if (!usePss && !requirePss) return Signature.getInstance(h.replace("-", "") + "withRSA");
		Signature s = Signature.getInstance("RSASSA-PSS");
		s.setParameter(new PSSParameterSpec(h, "MGF1", new MGF1ParameterSpec(CryptoRegistry.hashName(mgfHashAlgorithm)),
			MessageDigest.getInstance(h).getDigestLength(), 1));
		return s;
	}

	public byte[] sign(byte[] data, PrivateKey key) throws CryptoException {
		try {
			Signature s = signature(key);
			s.initSign(key);
			s.update(data);
			return s.sign();
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	public boolean verify(byte[] data, byte[] signature, PublicKey key) throws CryptoException {
		try {
			Signature s = signature(key);
			s.initVerify(key);
			s.update(data);
			return s.verify(signature);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}
}
