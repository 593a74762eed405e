package PritaVex;

public class RsaCryptoProvider extends CryptoProvider {
    CryptoApiHelper cryptoHelper;

    public RsaCryptoProvider(Object p, Object out) {
        super(p, out);

        cryptoHelper = new CryptoApiHelper(p, out);
    }

    public void setOaepEnabled(boolean val) {
        cryptoHelper.setOaepEnabled(val);
    }

    public void setOaepParams(String val) {
        cryptoHelper.setOaepParams(val);
    }

    public void setHashAlgorithm(String val) {
        cryptoHelper.setHashAlgorithm(val);
    }

    public void setPssRequired(boolean val) {
        cryptoHelper.setPssRequired(val);
    }

    @Override
    protected String applySetting(ConfigSetting bytes) throws CodecException {
        if (!bytes.isQuery()
            && (bytes.hasKey("UseCryptoAPI") 
                || bytes.hasKey("UseInternalSecurityAPI"))) {
            cryptoHelper.applySetting(bytes);
            
            return super.applySetting(bytes);
        }
        
        if (bytes.hasKey("UseCryptoAPI") 
            || bytes.hasKey("UseInternalSecurityAPI")
            || bytes.hasKey("UsePSS")
            || bytes.hasKey("UseOAEP")
            || bytes.hasKey("RequirePSS")
            || bytes.hasKey("RequireOAEP")
            || bytes.hasKey("OAEPRSAHashAlgorithm")
            || bytes.hasKey("OAEPMGF1HashAlgorithm")
            || bytes.hasKey("OAEPParams")) {
            return cryptoHelper.applySetting(bytes);
        }
        else {
            return super.applySetting(bytes);
        }
    }
}
