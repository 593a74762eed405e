package PritaVex;

/** A context-specific explicit tag ([n] EXPLICIT) around one inner element. */
class ExplicitTag extends ASN1Type {
	/** The element inside the tag. */
	ASN1Type inner;

	ExplicitTag(int tag) {
		this.tag = tag;
	}

	@Override
	public void encode(DerEncoder encoder) throws CodecException {
		DerEncoder content = new DerEncoder();
		inner.encode(content);
		content.wrap(tag);
		encoder.write(content.toByteArray());
	}

	/** Decodes the tagged element at offset with type as its inner element. */
	int decodeExplicit(byte[] buffer, int offset, ASN1Type type) {
		inner = type;
		return decode(buffer, offset);
	}

	@Override
	protected int decodeContent(byte[] content, int offset) {
		offset = inner.decode(content, offset);
		if (!inner.valid) {
			return offset;
		}
		return finishDecode(content, offset);
	}
}
