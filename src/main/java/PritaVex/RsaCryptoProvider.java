/*
 * Routes configuration settings between a CryptoApiHelper and the base provider; the setters
 * forward directly to the helper. Changing "UseCryptoAPI" or "UseInternalSecurityAPI" goes to
 * both, with the base result returned. Queries of those two keys, and all listed RSA padding and
 * hash keys, go to the helper alone, and anything else goes to the base.
 */
package PritaVex;

public class RsaCryptoProvider extends CryptoProvider {
    CryptoApiHelper cryptoHelper;

    public RsaCryptoProvider(Object owner, Object parent) {
        super(owner, parent);

        cryptoHelper = new CryptoApiHelper(owner, parent);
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
    protected String applySetting(ConfigSetting setting) throws CodecException {
        // Only changes, not queries, of the two API keys reach both handlers; the helper's result
        // is discarded.
        if (!setting.isQuery()
            && (setting.hasKey("UseCryptoAPI") 
                || setting.hasKey("UseInternalSecurityAPI"))) {
            cryptoHelper.applySetting(setting);
            
            return super.applySetting(setting);
        }
        
        if (setting.hasKey("UseCryptoAPI") 
            || setting.hasKey("UseInternalSecurityAPI")
            || setting.hasKey("UsePSS")
            || setting.hasKey("UseOAEP")
            || setting.hasKey("RequirePSS")
            || setting.hasKey("RequireOAEP")
            || setting.hasKey("OAEPRSAHashAlgorithm")
            || setting.hasKey("OAEPMGF1HashAlgorithm")
            || setting.hasKey("OAEPParams")) {
            return cryptoHelper.applySetting(setting);
        }
        else {
            return super.applySetting(setting);
        }
    }
}
