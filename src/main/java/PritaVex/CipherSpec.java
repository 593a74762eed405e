package PritaVex;

/**
 * Specification of a symmetric cipher: the key and IV sizes it allows, the current key, IV, mode,
 * padding and tag length, and the engines that encrypt and decrypt with them.
 * Modes and paddings are numbered as in CipherEngine.
 */
abstract class CipherSpec {
	protected SizeRange[] keySizes;
	protected SizeRange[] ivSizes;
	protected int keyBits;
	protected int ivBits;
	protected int tagBits;
	protected int mode;
	protected int padding;
	protected byte[] key;
	protected byte[] iv;

	/** Sets the key; its size must be one the cipher allows. */
	public void setKey(byte[] key) throws CryptoException {
		if (key == null || !SizeRange.allows(keySizes, key.length * 8)) {
			throw new CryptoException("Invalid key size: " + (key == null ? 0 : key.length * 8) + " bits.");
		}
		this.key = key;
		keyBits = key.length * 8;
	}

	/** Sets the IV; its size must be one the cipher allows. */
	public void setIv(byte[] iv) throws CryptoException {
		if (iv == null || !SizeRange.allows(ivSizes, iv.length * 8)) {
			throw new CryptoException("Invalid IV size: " + (iv == null ? 0 : iv.length * 8) + " bits.");
		}
		this.iv = iv;
		ivBits = iv.length * 8;
	}

	public abstract void generateKey() throws CryptoException;

	public abstract void generateIv() throws CryptoException;

	public abstract CipherEngine createDecryptor(byte[] key, byte[] iv) throws CryptoException;

	public abstract CipherEngine createEncryptor(byte[] key, byte[] iv) throws CryptoException;
}
