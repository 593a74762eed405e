package PritaVex;

/**
 * Base of the RSA components: takes configuration strings ("Name=Value" sets, "Name" reads).
 * The component itself only takes the switch between the crypto API and the internal one; every
 * other setting belongs to the engine a subclass hands it to.
 */
class CryptoProvider {
	CryptoProvider(Object owner, Object parent) {
	}

	public String config(String setting) throws CodecException {
		return applySetting(ConfigSetting.parse(setting));
	}

	protected String applySetting(ConfigSetting setting) throws CodecException {
		if (!setting.isQuery() && (setting.hasKey("UseCryptoAPI") || setting.hasKey("UseInternalSecurityAPI"))) {
			return "";
		}
		throw new CodecException("Unknown configuration setting: " + setting.getName());
	}
}
