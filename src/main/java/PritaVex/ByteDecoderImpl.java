package PritaVex;

import java.io.UnsupportedEncodingException;

/** Decodes string fields with the JDK's character sets. */
class ByteDecoderImpl implements ByteDecoder {
	@Override
	public String decode(byte[] data, String charset) {
		try {
			return new String(data, charset);
		} catch (UnsupportedEncodingException e) {
			throw new CodecException(1301, "Unsupported charset: " + charset);
		}
	}
}
