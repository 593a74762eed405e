package PritaVex;

/** The crypto API engine of a cipher selector: the padding settings and the JCA provider to use. */
class CryptoApiDelegate extends CryptoApiHelper {
	CryptoApiDelegate(Object owner, Object parent) {
		super(owner, parent);
	}

	public void setCryptoProvider(String name) {
		provider = name == null ? "" : name;
	}

	public String selectCipher(SecurityOptions options) throws CodecException {
		return applySetting(options);
	}
}
