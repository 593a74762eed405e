/*
 * Encodes and decodes a DER SEQUENCE (tag 48) of two generic elements, in order. Decoding returns
 * the current offset as soon as either element is invalid, and calls finishDecode only when both
 * decoded.
 */
package PritaVex;

class SequenceParser extends ASN1Type {

	ASN1Element firstObject = new ASN1Element();

	ASN1Element secondObject = new ASN1Element();

	public SequenceParser() {

		tag = 48;

	}

	@Override
	public void encode(DerEncoder encoder) {


		DerEncoder sequenceEncoder = new DerEncoder();
		firstObject.encode(sequenceEncoder);
		secondObject.encode(sequenceEncoder);
		sequenceEncoder.wrap(tag);

		encoder.write(sequenceEncoder.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] buffer, int offset) {
		offset = firstObject.decode(buffer,offset);
		if(!firstObject.valid) return offset;
		
		offset = secondObject.decode(buffer,offset);
		if(!secondObject.valid) return offset;
		
		return finishDecode(buffer, offset);
	}
}
