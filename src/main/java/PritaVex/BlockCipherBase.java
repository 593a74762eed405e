package PritaVex;

import java.util.Arrays;

/**
 * Runs a block transform over a data buffer, block by block. With usePadding the data gets
 * PKCS#7 padding first, else the last block is filled with zeros; with useChaining each block is
 * XORed with the previous output (CBC, starting from a zero IV). A result longer than
 * orgDataLength (when that is set) is cut to it, which undoes the zero fill after decryption.
 */
abstract class BlockCipherBase {
	protected byte[] data;
	protected byte[] block;
	protected int blockSize;
	protected int ivSize;
	protected int paddingMethod;
	protected int dataLength;
	protected int orgDataLength;
	protected boolean keyInitialized;
	protected boolean initialized;
	protected boolean usePadding;
	protected boolean useChaining;

	BlockCipherBase(byte[] data, int blockSize, int ivSize, int paddingMethod, int dataLength, int orgDataLength) {
		this.data = data;
		this.blockSize = blockSize;
		this.ivSize = ivSize;
		this.paddingMethod = paddingMethod;
		this.dataLength = dataLength;
		this.orgDataLength = orgDataLength;
		block = new byte[blockSize];
	}

	/** Transforms the current block in place. */
	protected abstract void transform() throws Exception;

	/** Transforms the whole data and returns the result. */
	public byte[] process() throws Exception {
		int n = dataLength;
		int total = usePadding ? n + blockSize - n % blockSize : (n + blockSize - 1) / blockSize * blockSize;
		byte[] out = Arrays.copyOf(Arrays.copyOf(data, n), total);
		if (usePadding) Arrays.fill(out, n, total, (byte) (total - n));
		byte[] chain = new byte[blockSize];
		for (int off = 0; off < total; off += blockSize) {
			System.arraycopy(out, off, block, 0, blockSize);
			if (useChaining) {
				for (int i = 0; i < blockSize; i++) block[i] ^= chain[i];
			}
			transform();
			if (useChaining) System.arraycopy(block, 0, chain, 0, blockSize);
			System.arraycopy(block, 0, out, off, blockSize);
		}
		return orgDataLength > 0 && orgDataLength < total ? Arrays.copyOf(out, orgDataLength) : out;
	}
}
