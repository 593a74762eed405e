/*
 * Sets up the base block cipher with padding and chaining enabled, and loads the key into a
 * four-word schedule; each block transform enciphers the current block with that schedule and the
 * given round count.
 */
package PritaVex;

class XteaCbcEngine extends BlockCipherBase {
		
	private int[] keySchedule = new int[4];
	private int rounds = 32;
	
	XteaCbcEngine(byte[] key, byte[] data, int paddingMethod, int dataLength, 
			int rounds, int orgDataLength)
	{
		super(data, 8, 8, paddingMethod, dataLength, orgDataLength);
		BlockCipherCore.loadKey(key, keySchedule);
		this.rounds = rounds;
		usePadding = true;
		useChaining = true;
	}
	
	@Override
	protected void transform() throws Exception {
		BlockCipherCore.encipher(block, keySchedule, rounds);
	}
	
}
