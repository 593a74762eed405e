package PritaVex;

/**
 * Uses 4-byte blocks and consumes all remaining data in one step.
 */
class PaddedBlockCoder extends BlockCoderBase {

	public PaddedBlockCoder() {
		super();
		blockSize = 4;
	}
	
	@Override
	protected int computeNextOffset(byte[] data, int index) {
		// marks the coder as finished and advances by the whole data length
		finished = true;
		return index + dataLength;
	}
	
	

}
