/*
 * Encodes and decodes a DER SEQUENCE (tag 48) holding an object identifier followed by an explicit
 * [0] content. Decoding reads the identifier first and decodes the content as a CertificateValue
 * only for one identifier; for any other, the content is left undecoded and finishDecode runs
 * right after the identifier.
 */
package PritaVex;

class ContentInfoParser extends ASN1Type {

	ASN1ObjectId contentType = new ASN1ObjectId();

	ExplicitTag content = new ExplicitTag(0xA0);
	
	public ContentInfoParser() {

		tag = 48;

	}

	@Override
	public void encode(DerEncoder encoder) throws CodecException {


		DerEncoder contentInfoEncoder = new DerEncoder();
		contentType.encode(contentInfoEncoder);
		content.encode(contentInfoEncoder);
		
		contentInfoEncoder.wrap(tag);

		encoder.write(contentInfoEncoder.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] buffer, int offset) {

		offset = contentType.decode(buffer,offset);
		// An invalid identifier stops decoding at the offset reached so far.
		if(!contentType.valid) return offset;
		

		ASN1Type type = null;
		if(contentType.oid.equals("1.2.840.113549.1.9.22.1")){
			offset = content.decodeExplicit(buffer, offset, new CertificateValue());
		
			if(!content.valid) return offset;
		}else{
			// the exception is created but not thrown; decoding goes on
			new CodecException(224, "Unrecognized Content-Type object identifier " + contentType.oid);
		}
		
		return finishDecode(buffer, offset);
	}
}
