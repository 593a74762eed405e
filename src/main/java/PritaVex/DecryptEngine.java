package PritaVex;

/** AES decryption in the given mode and padding (tag length for GCM). */
class DecryptEngine extends CipherEngine {
	DecryptEngine(byte[] key, byte[] iv, int mode, int padding, int tagBits) throws CryptoException {
		this.tagBits = tagBits;
		initCipher("AES", key, iv, true, mode, padding);
	}
}
