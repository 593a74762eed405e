package PritaVex;

import java.util.Arrays;

/**
 * A DER element of one tag. The base keeps its content octets as they are; structured
 * types override encode and decodeContent. decode leaves valid false and the offset
 * unchanged when the element there has another tag, so optional elements can be tried.
 */
class ASN1Type {
	int tag;
	/** Length of the content octets last decoded. */
	int length;
	/** Whether the last decode found this element. */
	boolean valid;
	/** The content octets. */
	byte[] data = new byte[0];

	public void encode(DerEncoder encoder) throws CodecException {
		encoder.write(data, tag);
	}

	protected boolean acceptsTag(int found) {
		return found == tag;
	}

	/** Decodes the element at offset; returns the offset after it, or offset when it is not there. */
	public int decode(byte[] buffer, int offset) {
		valid = false;
		if (offset >= buffer.length || !acceptsTag(buffer[offset] & 0xFF)) {
			return offset;
		}
		if ((buffer[offset] & 0x1F) == 0x1F) {
			throw new CodecException("Error decoding: multi-byte tags are not supported.");
		}
		int pos = offset + 1;
		if (pos >= buffer.length) {
			throw new CodecException("Error decoding: missing length.");
		}
		int len = buffer[pos++] & 0xFF;
		if (len > 0x80 && len <= 0x84) {
			int size = len & 0x7F;
			if (pos + size > buffer.length) {
				throw new CodecException("Error decoding: missing length.");
			}
			len = 0;
			for (int i = 0; i < size; i++) {
				len = (len << 8) | (buffer[pos++] & 0xFF);
			}
		} else if (len >= 0x80) {
			throw new CodecException("Error decoding: unsupported length.");
		}
		if (len < 0 || len > buffer.length - pos) {
			throw new CodecException("Error decoding: the length exceeds the data.");
		}
		int found = buffer[offset] & 0xFF;
		byte[] content = Arrays.copyOfRange(buffer, pos, pos + len);
		length = len;
		if (decodeContent(content, 0) != len) {
			return offset;
		}
		tag = found;
		valid = true;
		return pos + len;
	}

	/** Decodes the content octets (the whole of content); returns the offset reached. */
	protected int decodeContent(byte[] content, int offset) {
		data = content;
		return content.length;
	}

	/** Ends the content: nothing may follow the last element. */
	protected int finishDecode(byte[] content, int offset) {
		if (offset != content.length) {
			throw new CodecException("Error decoding: unexpected data after the last element.");
		}
		return offset;
	}
}
