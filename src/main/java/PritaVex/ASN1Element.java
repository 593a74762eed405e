package PritaVex;

/** A DER element of any tag, kept as its tag and content octets. */
class ASN1Element extends ASN1Type {
	@Override
	protected boolean acceptsTag(int found) {
		return true;
	}
}
