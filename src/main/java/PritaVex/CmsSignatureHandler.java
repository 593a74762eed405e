/*
 * A signature component that passes crypto settings to a CmsSignatureEngine, which it builds for
 * the same owner and parent. The setters forward straight to that engine. resolveOption sends each
 * named option to the engine, to the local temp-file flag, or to the base class.
 */
package PritaVex;

public class CmsSignatureHandler extends SignatureComponent
{
	CmsSignatureEngine signatureEngine;		
	private String index="";
	private boolean useTempFile=false;
	/**
	 *	 @param owner
	 *	 @param parent
	 **/
	public CmsSignatureHandler(Object owner,Object parent)
	{
		super(owner,parent);
		signatureEngine = new CmsSignatureEngine(owner,parent);
	}	

	@Override
	protected boolean usesTempFile()
	{
		return useTempFile;
	}	
	public void setFlag(boolean flag)
	{
		signatureEngine.setFlag(flag);
	}

	public void setAlias(String alias)
	{
		signatureEngine.setAlias(alias);
	}

	public void setPassword(String password)
	{
		signatureEngine.setPassword(password);
	}

	public void setSecondaryFlag(boolean flag)
	{
		signatureEngine.setSecondaryFlag(flag);
	}

	@Override
	public String describe()
	{
		if (index.length()>0) return getBaseName()+index;
		else return super.describe();
	}
	/**
	 *	 @param option
	 *	 @exception   CodecException
	 *	 @return       String
	 **/
	@Override
	protected String resolveOption(PropertyRequest option)
		throws CodecException
	{
		// Setting either API-selection option goes to the engine and then to the base class, so
		// both see the change. Queries of these options fall to the next branch and are answered
		// by the engine alone.
		if (!option.isQuery() && ((option.isNamed("UseCryptoAPI") || option.isNamed("UseInternalSecurityAPI"))))
		{		 											
			 signatureEngine.handleOption(option);
			 return super.resolveOption(option);
		}
		else if (option.isNamed("UseCryptoAPI") || option.isNamed("UseInternalSecurityAPI") 
			|| option.isNamed("UsePSS") || option.isNamed("UseOAEP") || option.isNamed("RequirePSS") 
			|| option.isNamed("RequireOAEP") || option.isNamed("SMIMECapabilities") || option.isNamed("OAEPRSAHashAlgorithm")
			|| option.isNamed("OAEPMGF1HashAlgorithm") || option.isNamed("OAEPParams"))
		{ 
			return signatureEngine.handleOption(option);
		} 
		//useTempFile
		else if (option.isNamed("UseTempFile"))
		{ 
			if (!option.isQuery())
			{
				// Setting UseTempFile stores the flag that usesTempFile reads and returns an empty
				// string. A query returns the flag as true or false text.
				useTempFile=option.booleanValue();
				return "";
			}
			else return useTempFile+"";			
		}	
		else return super.resolveOption(option);	
	}
}
