package PritaVex;

import java.io.ByteArrayOutputStream;

/** An OBJECT IDENTIFIER, held in dotted form ("1.2.840.113549"). */
class ASN1ObjectId extends ASN1Type {
	String oid = "";

	ASN1ObjectId() {
		tag = 6;
	}

	@Override
	public void encode(DerEncoder encoder) throws CodecException {
		String[] parts = oid.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (parts.length < 2) {
				throw new NumberFormatException();
			}
			writeArc(out, Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]));
			for (int i = 2; i < parts.length; i++) {
				writeArc(out, Long.parseLong(parts[i]));
			}
		} catch (NumberFormatException e) {
			throw new CodecException("Invalid object identifier: " + oid);
		}
		encoder.write(out.toByteArray(), tag);
	}

	private static void writeArc(ByteArrayOutputStream out, long value) {
		int groups = Math.max(1, (70 - Long.numberOfLeadingZeros(value)) / 7);
		for (int i = groups - 1; i >= 0; i--) {
			out.write((int) ((value >>> (7 * i)) & 0x7F) | (i > 0 ? 0x80 : 0));
		}
	}

	@Override
	protected int decodeContent(byte[] content, int offset) {
		if (content.length == 0 || (content[content.length - 1] & 0x80) != 0) {
			throw new CodecException("Error decoding: malformed object identifier.");
		}
		StringBuilder text = new StringBuilder();
		long value = 0;
		for (int i = offset; i < content.length; i++) {
			value = (value << 7) | (content[i] & 0x7F);
			if ((content[i] & 0x80) != 0) {
				continue;
			}
			if (text.length() == 0) {
				int first = (int) Math.min(value / 40, 2);
				text.append(first).append('.').append(value - 40L * first);
			} else {
				text.append('.').append(value);
			}
			value = 0;
		}
		oid = text.toString();
		return content.length;
	}
}
