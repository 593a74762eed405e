package PritaVex;

/**
 * Base of the signing components: takes configuration strings ("Name=Value" sets, "Name" reads)
 * and has a name. It takes the switch between the crypto API and the internal one; every other
 * setting belongs to the subclass.
 */
class SignatureComponent {
	SignatureComponent(Object owner, Object parent) {
	}

	public String config(String setting) throws CodecException {
		return resolveOption(ConfigSetting.parse(setting));
	}

	/** Whether large data goes through a temporary file rather than memory. */
	protected boolean usesTempFile() {
		return false;
	}

	public String getBaseName() {
		return getClass().getSimpleName();
	}

	public String describe() {
		return getBaseName();
	}

	protected String resolveOption(PropertyRequest option) throws CodecException {
		if (!option.isQuery() && (option.isNamed("UseCryptoAPI") || option.isNamed("UseInternalSecurityAPI"))) {
			return "";
		}
		throw new CodecException("Unknown configuration setting: " + option.getName());
	}
}
