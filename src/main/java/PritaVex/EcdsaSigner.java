package PritaVex;

import java.security.Key;

/** A signer for elliptic curve keys: ECDSA, or EdDSA (Ed25519, Ed448) which hashes by itself. */
class EcdsaSigner extends RsaSigner {
	EcdsaSigner(Object owner, Object parent) {
		super(owner, parent);
	}

	@Override
	protected boolean accepts(Key key) {
		return key.getAlgorithm().equals("EC") || key.getAlgorithm().startsWith("Ed");
	}
}
