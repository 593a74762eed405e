package PritaVex;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;

/**
 * OAEP encryption padding (RFC 8017 7.1) around raw RSA. The hash and the mask generation hash
 * are given as codes (0 SHA1, 1 SHA224, 2 SHA256, 3 SHA384, 4 SHA512, 7 MD5) or by name; the mask
 * generation function is MGF1 (KdfGenerator) or KDF2 (the same with the counter starting at 1).
 * A seed that is set is used as given unless randomized, else a random one is drawn.
 * process() reads ("Name") or sets ("Name=Value") the settings HashAlgorithm, MGF,
 * MGFHashAlgorithm, Label and Seed (hex) and Provider.
 */
class OaepEngine {
	boolean initializing;
	private final EventListener events;
	private boolean strict;
	private int mode;
	private int saltLength;
	private String hashName = "SHA256";
	private String mgfHashName = "SHA256";
	private boolean randomized;
	private byte[] label = new byte[0];
	private byte[] seed = new byte[0];
	private byte[] prefix = new byte[0];
	private byte[] suffix = new byte[0];
	private String mgf = "MGF1";
	private String provider = "";
	private boolean verify;
	private boolean publicKey;

	OaepEngine(EventListener events, Object parent) {
		this.events = events;
	}

	public void setStrict(boolean value) { strict = value; }
	public void setMode(int value) { mode = value; }
	public void setSaltLength(int value) { saltLength = value; }
	public void setHashAlgorithm(int code) { hashName = CryptoRegistry.hashName(code); }
	public void setRandomized(boolean value) { randomized = value; }
	public void setLabel(byte[] value) { label = value; }
	public void setSeed(byte[] value) { seed = value; }
	public void setMaskHash(int code) { mgfHashName = CryptoRegistry.hashName(code); }
	public void setMgfHash(int code) { mgfHashName = CryptoRegistry.hashName(code); }
	public void setPrefix(byte[] value) { prefix = value; }
	public void setSuffix(byte[] value) { suffix = value; }
	public void setMgf(String value) { mgf = value; }
	public void setProvider(String value) { provider = value; }
	public void setVerify(boolean value) { verify = value; }
	public void setPublic(boolean value) { publicKey = value; }

	/** The hash name; an empty name keeps the one set by code. */
	public void setHashName(String value) {
		if (value != null && value.length() > 0) hashName = value;
	}

	public String process(String setting) throws DriverException {
		ConfigSetting r = ConfigSetting.parse(setting);
		boolean get = r.isQuery();
		String v = r.getValue();
		HexFormat hex = HexFormat.of();
		if (r.hasKey("HashAlgorithm")) {
			if (get) return hashName;
			hashName = v;
		} else if (r.hasKey("MGF")) {
			if (get) return mgf;
			mgf = v;
		} else if (r.hasKey("MGFHashAlgorithm")) {
			if (get) return mgfHashName;
			mgfHashName = v;
		} else if (r.hasKey("Label")) {
			if (get) return hex.formatHex(label);
			label = hex.parseHex(v);
		} else if (r.hasKey("Seed")) {
			if (get) return hex.formatHex(seed);
			seed = hex.parseHex(v);
		} else if (r.hasKey("Provider")) {
			if (get) return provider;
			provider = v;
		} else {
			throw new DriverException(101, "Unknown setting: " + r.getName());
		}
		return "";
	}

	private byte[] digest(byte[] data) throws CryptoException {
		return CryptoRegistry.createHash(hashName).hash(data);
	}

	private byte[] mask(byte[] z, int length) throws CryptoException {
		if (mgf.equalsIgnoreCase("MGF1")) {
			KdfGenerator g = new KdfGenerator();
			try {
				g.setHashName(mgfHashName);
			} catch (Exception e) {
				throw new CryptoException(e);
			}
			return g.deriveBytes(z, length);
		}
		if (!mgf.equalsIgnoreCase("KDF2")) throw new CryptoException("Unsupported mask generation function: " + mgf);
		HashEngine h = CryptoRegistry.createHash(mgfHashName);
		byte[] out = new byte[length];
		for (int off = 0, counter = 1; off < length; counter++) {
			h.reset();
			h.update(z);
			h.update(new byte[] { (byte) (counter >> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter });
			byte[] d = h.digest();
			System.arraycopy(d, 0, out, off, Math.min(d.length, length - off));
			off += d.length;
		}
		return out;
	}

	private static void xor(byte[] a, int off, byte[] mask) {
		for (int i = 0; i < mask.length; i++) a[off + i] ^= mask[i];
	}

	private byte[] rsa(int opmode, java.security.Key key, byte[] data) throws CryptoException {
		try {
			Cipher c = provider.length() > 0 ? Cipher.getInstance("RSA/ECB/NoPadding", provider) : Cipher.getInstance("RSA/ECB/NoPadding");
			c.init(opmode, key);
			return c.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	private static int size(RSAKey key) {
		return (key.getModulus().bitLength() + 7) / 8;
	}

	public byte[] encrypt(byte[] message, RSAPublicKey key) throws CryptoException {
		byte[] lHash = digest(label);
		int h = lHash.length, k = size(key);
		if (message.length > k - 2 * h - 2) throw new CryptoException("Message too long.");
		byte[] em = new byte[k];
		byte[] s = seed.length == h && !randomized ? seed : CryptoRegistry.randomBytes(h);
		System.arraycopy(s, 0, em, 1, h);
		System.arraycopy(lHash, 0, em, 1 + h, h);
		em[k - message.length - 1] = 1;
		System.arraycopy(message, 0, em, k - message.length, message.length);
		xor(em, 1 + h, mask(s, k - h - 1));
		xor(em, 1, mask(Arrays.copyOfRange(em, 1 + h, k), h));
		return rsa(Cipher.ENCRYPT_MODE, key, em);
	}

	public byte[] decrypt(byte[] data, RSAPrivateKey key) throws CryptoException {
		byte[] lHash = digest(label);
		int h = lHash.length, k = size(key);
		byte[] em = rsa(Cipher.DECRYPT_MODE, key, data);
		if (em.length < k) {
			byte[] t = new byte[k];
			System.arraycopy(em, 0, t, k - em.length, em.length);
			em = t;
		}
		xor(em, 1, mask(Arrays.copyOfRange(em, 1 + h, k), h));
		xor(em, 1 + h, mask(Arrays.copyOfRange(em, 1, 1 + h), k - h - 1));
		int i = 1 + 2 * h;
		while (i < k && em[i] == 0) i++;
		if (em[0] != 0 || i == k || em[i] != 1 || !MessageDigest.isEqual(lHash, Arrays.copyOfRange(em, 1 + h, 1 + 2 * h))) {
			throw new CryptoException("Decryption error.");
		}
		return Arrays.copyOfRange(em, i + 1, k);
	}
}
