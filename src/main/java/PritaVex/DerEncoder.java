package PritaVex;

import java.io.ByteArrayOutputStream;

/** Collects DER (X.690) encoded elements. */
class DerEncoder {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Appends bytes that are already encoded. */
	public void write(byte[] encoded) {
		out.writeBytes(encoded);
	}

	/** Appends an element: the tag, the length and the content. */
	public void write(byte[] content, int tag) {
		out.write(tag);
		int length = content.length;
		if (length < 0x80) {
			out.write(length);
		} else {
			int size = (39 - Integer.numberOfLeadingZeros(length)) / 8;
			out.write(0x80 | size);
			for (int i = size - 1; i >= 0; i--) {
				out.write(length >>> (8 * i));
			}
		}
		out.writeBytes(content);
	}

	/** Appends an element with this tag and no content. */
	public void writeTag(int tag) {
		write(new byte[0], tag);
	}

	/** Makes everything written so far the content of one element with this tag. */
	public void wrap(int tag) {
		byte[] content = out.toByteArray();
		out.reset();
		write(content, tag);
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
