package PritaVex;

/** An RSA component whose subclass picks the cipher settings from each configuration request. */
class CipherSelectorBase extends CryptoProvider {
	CipherSelectorBase(Object owner, Object parent) {
		super(owner, parent);
	}

	@Override
	public String config(String setting) throws CodecException {
		return selectCipherForPadding(SecurityOptions.parse(setting));
	}

	protected String selectCipherForPadding(SecurityOptions options) throws CodecException {
		return applySetting(options);
	}
}
