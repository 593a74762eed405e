package PritaVex;

class BlockCipherAdapter extends BlockCipherBase
{
	private int key_[]=new int[4];
	private int mode_=32;

	BlockCipherAdapter(byte keyIn[],byte data[],int paddingMethod,int dataLength,int direction,int orgDataLength)
	{		
		super(data,8,8,paddingMethod,dataLength,orgDataLength);		
		BlockCipherCore.loadKey(keyIn,key_);
		mode_=direction;	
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
			BlockCipherCore.encipher(block,key_,mode_);
	 	else BlockCipherCore.decipher(block,key_,mode_);
	}

}
