package PritaVex;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Signature;

/** A signer for elliptic curve keys: ECDSA, or EdDSA (Ed25519, Ed448) which hashes by itself. */
class EcdsaSigner extends RsaSigner {
	EcdsaSigner(Object owner, Object parent) {
		super(owner, parent);
	}

	@Override
	protected boolean accepts(Key key) {
		return key.getAlgorithm().equals("EC") || key.getAlgorithm().startsWith("Ed");
	}

	/** An XML signature's ECDSA value is the raw r||s pair, not DER. */
	@Override
	protected Signature signature(Key key) throws GeneralSecurityException {
		Signature s = super.signature(key);
		return key.getAlgorithm().equals("EC") ? Signature.getInstance(s.getAlgorithm() + "inP1363Format") : s;
	}
}
