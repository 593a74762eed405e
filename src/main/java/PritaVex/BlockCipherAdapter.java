/*
 * Runs a block cipher with a four-int key schedule and a caller-set round count, where the padding
 * method decides whether each block is enciphered or deciphered.
 */
package PritaVex;

class BlockCipherAdapter extends BlockCipherBase
{
	private int keySchedule[]=new int[4];
	private int rounds=32;

	BlockCipherAdapter(byte keyIn[],byte data[],int paddingMethod,int dataLength,int rounds,int orgDataLength)
	{		
		super(data,8,8,paddingMethod,dataLength,orgDataLength);		
		BlockCipherCore.loadKey(keyIn,keySchedule);
		// Replaces the default of 32 rounds.
		this.rounds=rounds;	
		keyInitialized = true;
		initialized = true;
	}
	/**
	 *	 Transforms the current block; padding methods 3 and 4 use the forward transform.
 	 *	 @exception   Exception
	 **/
	@Override
	protected void transform() throws Exception
	{
		if (paddingMethod==4 || paddingMethod==3) 
			BlockCipherCore.encipher(block,keySchedule,rounds);
	 	else BlockCipherCore.decipher(block,keySchedule,rounds);
	}

}
