package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** A SEQUENCE OF one element type, which the subclass creates for each item decoded. */
abstract class AbstractSequence extends ASN1Type {
	final List<ASN1Type> items = new ArrayList<>();

	AbstractSequence() {
		tag = 48;
	}

	protected abstract ASN1Type createElement();

	@Override
	protected int decodeContent(byte[] content, int offset) {
		items.clear();
		while (offset < content.length) {
			ASN1Type item = createElement();
			offset = item.decode(content, offset);
			if (!item.valid) {
				return offset;
			}
			items.add(item);
		}
		return finishDecode(content, offset);
	}
}
