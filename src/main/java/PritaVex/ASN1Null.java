/*
 * Models the ASN.1 NULL type under tag 5. Encoding writes only the tag, and decoding accepts
 * nothing but zero-length content.
 */
package PritaVex;

/** Represents an ASN.1 NULL value. */
class ASN1Null extends ASN1Type {
	public ASN1Null() {
		tag = 5;
	}
	
	@Override public void encode(DerEncoder encoder) throws DriverException {
		encoder.writeTag(tag);
	}
	
	@Override protected int decodeContent(byte[] data, int index) {
		if (length != 0)
			throw new DriverException(446, "Error decoding: malformed NULL.");
		return index;
	}
}
