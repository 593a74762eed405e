package PritaVex;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/** Finds ciphers and hashes by name, and gives random bytes. */
class CryptoRegistry {
	private CryptoRegistry() {
	}

	public static byte[] randomBytes(int length) {
		return CipherEngine.randomBytes(length);
	}

	/** JDK name of a hash: SHA1, sha-256, or an XML algorithm URI ending in #sha256. */
	static String hashName(String name) {
		String n = name.substring(name.lastIndexOf('#') + 1).toUpperCase().replace("-", "");
		if (n.equals("SHA1") || n.equals("SHA")) return "SHA-1";
		if (n.matches("SHA(224|256|384|512)")) return "SHA-" + n.substring(3);
		return n;
	}

	/** Hash name of a hash code: 0 SHA1, 1 SHA224, 2 SHA256, 3 SHA384, 4 SHA512, 7 MD5. */
	static String hashName(int code) {
		switch (code) {
			case 0: return "SHA1";
			case 1: return "SHA224";
			case 2: return "SHA256";
			case 3: return "SHA384";
			case 4: return "SHA512";
			case 7: return "MD5";
			default: throw new CodecException(101, "Unsupported hash algorithm: " + code);
		}
	}

	public static HashEngine createHash(String name) throws CryptoException {
		try {
			return new HashEngine(MessageDigest.getInstance(hashName(name)));
		} catch (GeneralSecurityException e) {
			throw new CryptoException("Unsupported hash algorithm: " + name);
		}
	}

	public static HashEngine getDigest(String name) throws CryptoException {
		return createHash(name);
	}

	/** Hash length in bits. */
	public static int getHashSize(HashEngine hash) {
		return hash.md.getDigestLength() * 8;
	}

	public static byte[] finish(HashEngine hash) {
		return hash.digest();
	}

	public static CipherSpec getCipher(String name) throws CryptoException {
		if (name.equalsIgnoreCase("aes")) return new AesCipher();
		throw new CryptoException("Unsupported cipher: " + name);
	}

	public static void setMode(CipherSpec cipher, int mode) {
		cipher.mode = mode;
	}
}
