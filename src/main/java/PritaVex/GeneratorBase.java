package PritaVex;

/** A mask generation function: derives a number of bytes from a seed. */
abstract class GeneratorBase {
	public abstract byte[] deriveBytes(byte[] seed, int length) throws CryptoException;
}
