package PritaVex;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Encodes characters for the OCI wrapper (DEFAULT: UTF-8). */
public class CharConverter {
	public static final CharConverter DEFAULT = new CharConverter(StandardCharsets.UTF_8);

	private final Charset charset;

	public CharConverter(Charset charset) {
		this.charset = charset;
	}

	public byte[] toBytes(char[] chars, int offset, int length) {
		ByteBuffer b = charset.encode(CharBuffer.wrap(chars, offset, length));
		byte[] bytes = new byte[b.remaining()];
		b.get(bytes);
		return bytes;
	}
}
