package PritaVex;

import java.util.Vector;

public class IdcrlRequest extends RequestBase implements RequestCallback
{
	private int     protocolVersion = 5;
	private String  appUrn = "";
	private String  username = "";
	private String  password = "";
	private String  tokenType  = "";
	private String  tokenIssuer = "";
	private String  serviceUrl = "";
	private String  tenant = "";
	private String  keyName = "";
	private int     assertionCount;
	private Vector  assertions;
	private AudienceList  audiences = new AudienceList();
	private String  wsaTo = "";
	private String  wsaAction = "";
	private String  issuer = "";
	private String  userRealm = "";
	private String  cookie = "";
	private String  securityToken = "";
	private Session session;
	private RequestContext context;
	private boolean decryptAssertion;
	private String ssoDomain;	
	private StringBuffer rawRequest;
	private StringBuffer rawResponse;
	private String nameClaimUri = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name";
	private String assertionXPath = "/Assertion";
	private String encryptedAssertionXPath = "/EncryptedAssertion";
	private String idcrlType = "";
	private String idcrlEndPoint = "";
	private String idcrlRootDomain = "";
	private String idcrlPolicy = "";
	
	public IdcrlRequest(Object ctx, Object conn)
	{
		super(ctx, conn);

		session = new Session(this, conn);
		session.setSilent(true);
		context  = (RequestContext)ctx;
		assertions = new Vector();
		assertionCount = 0;
		setSilent(true);
	}

	public String getAppUrn()
	{
		return appUrn;
	}
	
	public String getUserRealm()
	{
		return userRealm;
	}
	
	public void setUserRealm(String value)
	{
		userRealm = value;
	}
	
	@Override
	protected String getProperty(PropertyRequest accessor) throws CodecException
	{
		if (accessor.matches("DecryptAssertion"))
		{
			if (accessor.isGetter())
				return "" + decryptAssertion;
			else
				decryptAssertion = accessor.getBooleanValue();
		}
		else if (accessor.matches("RawRequest"))
		{
			if (accessor.isGetter())
				return rawRequest != null ? rawRequest.toString() : "";
		}
		else if (accessor.matches("RawResponse"))
		{
			if (accessor.isGetter())
				return rawResponse != null ? rawResponse.toString() : "";
		}
		else if (accessor.matches("UserRealm"))
		{
			if (accessor.isGetter())
				return "" + getUserRealm();
			else
				setUserRealm(accessor.getStringValue());
		}
		else if (accessor.matches("SSODomain"))
		{
			if (accessor.isGetter())
				return ssoDomain;
			else
				ssoDomain = accessor.getStringValue();
		}
		else if (accessor.matches("IDCRL_Type"))
		{
			if (accessor.isGetter())
				return "" + idcrlType;
		}
		
		else if (accessor.matches("IDCRL_EndPoint"))
		{
			if (accessor.isGetter())
				return "" + idcrlEndPoint;
			else
				idcrlEndPoint = accessor.getStringValue();
		}
		
		else if (accessor.matches("IDCRL_RootDomain"))
		{
			if (accessor.isGetter())
				return "" + idcrlRootDomain;
		}


		else if (accessor.matches("IDCRL_Policy"))
		{
			if (accessor.isGetter())
				return "" + idcrlPolicy;
		}
		
		
		else if (accessor.matches("AppUrn"))
		{
			if (accessor.isGetter())
				return appUrn;
			else
				appUrn = accessor.getStringValue();
		}
		else if (accessor.matches("SecurityToken"))
		{
			if (accessor.isGetter())
				return securityToken;
			else
				securityToken = accessor.getStringValue();
		}
		else if (accessor.matches("SPOnlineCookie"))
		{
			return getSpOnlineCookie();
		}
		else if (accessor.matches("AssertionXPath"))
		{
			if (accessor.isGetter())
				return assertionXPath;
			else
				assertionXPath = accessor.getStringValue();
		}
		else if (accessor.matches("EncryptedAssertionXPath"))
		{
			if (accessor.isGetter())
				return encryptedAssertionXPath;
			else
				encryptedAssertionXPath = accessor.getStringValue();
		}
		else if (accessor.matches("AssertionAudienceCount") && accessor.isGetter())
		{
			return "" + audiences.count();
		}
		else if (accessor.matches("AssertionAudienceValue") && accessor.isGetter())
		{
			return audiences.get(accessor.getIndex());
		}
		else
		{
			return super.getProperty(accessor);
		}

		return "";
	}

	public String getSecurityToken()
	{
		return securityToken;
	}
	
	private String getSpOnlineCookie(){
		String cookie = "";
		String url = getAppUrn();
		
		if(Codec.isNullOrEmpty(url)){
			throw new CodecException(602, "Application URN must be set.");
		}

		String path = idcrlEndPoint;
		if(Codec.isNullOrEmpty(path)){
			path = "/_vti_bin/idcrl.svc/";
		}
		
		String token = getSecurityToken();
		
		//strip the BinarySecurityToken wrapper, keeping only the token content
		if(token.startsWith("<wsse:BinarySecurityToken")){
			token = token.substring(token.indexOf('>') + 1, token.lastIndexOf("</"));
		}
		
		setPostData(defaultPostData);
		setHttpMethod(1);
		setCharset("utf-8");		
		String idcrl_type = idcrlType;
		if(Codec.isNullOrEmpty(idcrl_type)){
			idcrl_type = "BPOSIDCRL";
		}
		setAuthorization(idcrl_type + " " + token);
		setContentType("");

		try{
			sendRequest(url + path);
		
			if(getCookieCount() > 0){
				cookie = getCookie(0).toString();
			}
		}finally{
			appendRawRequest();
			appendRawResponse();
		}
		
		return cookie;
	}

	private void appendRawRequest(){
		if(rawRequest == null){
			rawRequest = new StringBuffer();
		}
		
		byte[] data =  postData != null ? postData : defaultPostData;
		rawRequest.append(Codec.decodeBytes(data));
		rawRequest.append(Codec.decodeBytes(requestHeaders.toBytes()));
		rawRequest.append("\r\n====================\r\n");
	}
	
	private void appendRawResponse(){
		if(rawResponse == null){
			rawResponse = new StringBuffer();
		}
		
		rawResponse.append(getStatusLine());
		rawResponse.append("\r\n");
		rawResponse.append(getResponseHeaders());
		rawResponse.append("\r\n");
		rawResponse.append(Codec.decodeBytes(getResponseBody()));
		rawResponse.append("\r\n====================\r\n");
	}

	@Override
	public void onMessage(String value)
	{
	}

	@Override
	public void onWarning(String value)
	{
	}

	@Override
	public void onEvent(String eventName, String eventKey, String eventValue, boolean cancel)
	{
	}

	@Override
	public void onInfo(String value)
	{
	}

	@Override
	public void onArguments(String tag, String[] values)
	{
	}

	@Override
	public void onDebug(String value)
	{
	}

	@Override
	public void onTrace(String value)
	{
	}

	@Override
	public void onError(String value)
	{
	}

	@Override
	public void onPair(String key, String value)
	{
	}

	@Override
	public void onDetailedEvent(String eventName, String eventKey, String eventValue, boolean cancel)
	{
	}

	@Override
	public void onKeyValue(String key, String value)
	{
	}
	
	public void setSessionValue(String sessionValue) {
	   session.setValue(sessionValue);
	}
	
   public void unsupportedSetter(String x) {
      throw new CodecException(-1, "not supported.");
   }
    
   public void unsupportedSetter2(String x) {
        throw new CodecException(-1, "not supported.");
   }
    
   public void unsupportedSetter3(String x) {
        throw new CodecException(-1, "not supported.");
    }
    
    public void unsupportedSetter4(String x) {
        throw new CodecException(-1, "not supported.");
    }
	
}
