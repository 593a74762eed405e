/*
 * Picks a cipher name from security options, either through a CryptoApiDelegate built from the
 * same owner and parent or through the base selector; the provider setting goes to that delegate.
 */
package PritaVex;

public class RsaCipherSelector extends CipherSelectorBase {
	
	CryptoApiDelegate cryptoDelegate;
	
	public RsaCipherSelector(Object owner, Object parent) {
		super(owner, parent);
		cryptoDelegate = new CryptoApiDelegate(owner, parent);
	}

	public void setCryptoProvider(String provider){
		cryptoDelegate.setCryptoProvider(provider);
	}

	@Override
	protected String selectCipherForPadding(SecurityOptions padding) throws CodecException {
		// Strict options, or options naming neither API, use the delegate only when one of the
		// listed options is present. Otherwise the delegate runs, and the base choice is returned.
		if (padding.isStrict() || (!padding.hasOption("UseCryptoAPI") && !padding.hasOption("UseInternalSecurityAPI"))) {
			if (padding.hasOption("UseCryptoAPI") ||
					padding.hasOption("UseInternalSecurityAPI") ||
					padding.hasOption("UsePSS") ||
					padding.hasOption("UseOAEP") ||
					padding.hasOption("RequirePSS") ||
					padding.hasOption("RequireOAEP") ||
					padding.hasOption("OAEPRSAHashAlgorithm") ||
					padding.hasOption("OAEPMGF1HashAlgorithm") ||
					padding.hasOption("OAEPParams") ||
					padding.hasOption("NormalizeMIC"))
				return cryptoDelegate.selectCipher(padding);
			else 
				return super.selectCipherForPadding(padding);
		} else {
			cryptoDelegate.selectCipher(padding);
			return super.selectCipherForPadding(padding);
		}
	}
}
