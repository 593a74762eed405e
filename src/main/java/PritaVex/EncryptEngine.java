package PritaVex;

/** AES encryption in the given mode and padding (tag length for GCM). */
class EncryptEngine extends CipherEngine {
	EncryptEngine(byte[] key, byte[] iv, int mode, int padding, int tagBits) throws CryptoException {
		this.tagBits = tagBits;
		initCipher("AES", key, iv, false, mode, padding);
	}
}
