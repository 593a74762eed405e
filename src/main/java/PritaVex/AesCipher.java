package PritaVex;

/** Specification of the AES cipher. */
public class AesCipher extends CipherSpec {

	public AesCipher() {
		// Key sizes run from 128 to 256 bits in steps of 64, so 128, 192 and 256 are accepted. The
		// IV is fixed at 128 bits.
		keySizes = new SizeRange[] { new SizeRange(128, 256, 64) };
		ivSizes = new SizeRange[] { new SizeRange(128, 128, 0) };
		ivBits = 128;
		tagBits = 128;
		keyBits = 256;
		mode = 1;
		padding = 1;
	}

	// **********************************************************

	/** Generates a random key using the current key length. */
	@Override
	public void generateKey() throws CryptoException{
		// Bits are converted to bytes, e.g. 256 / 8 = 32 random bytes.
		setKey(CryptoRegistry.randomBytes(keyBits / 8));
	}

	/** Generates a random IV using the current IV length. */
	@Override
	public void generateIv() throws CryptoException{
		setIv(CryptoRegistry.randomBytes(ivBits / 8));
	}

	// **********************************************************

	/** Creates the decryption instance for the cipher. */
	@Override
	public CipherEngine createDecryptor(byte[] key, byte[] iv)
		throws CryptoException
	{
		// Mode 7 builds the engine from the key alone, and the IV is not passed on.
		if (mode == 7) {
			return new EcbEngine(key, false);
		}
		return new DecryptEngine(key, iv, mode, padding, tagBits);
	}

	/** Creates the encryption instance for the cipher. */
	@Override
	public CipherEngine createEncryptor(byte[] key, byte[] iv)
		throws CryptoException
	{
		if (mode == 7) {
			return new EcbEngine(key, true);
		}

		return new EncryptEngine(key, iv, mode, padding, tagBits);
	}
}
