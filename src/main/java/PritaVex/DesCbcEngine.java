package PritaVex;

class DesCbcEngine extends BlockCipherBase {
		
	private int[] keySchedule = new int[4];
	private int rounds = 32;
	
	DesCbcEngine(byte[] key, byte[] ivec, int ivecOffs, int bufLen, 
			int rounds, int seed)
	{
		super(ivec, 8, 8, ivecOffs, bufLen, seed);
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
