package PritaVex;

/** AES in ECB mode, without padding. */
class EcbEngine extends CipherEngine {
	EcbEngine(byte[] key, boolean encrypt) throws CryptoException {
		initCipher("AES", key, null, !encrypt, 7, 0);
	}
}
