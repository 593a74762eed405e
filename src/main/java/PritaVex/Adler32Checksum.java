package PritaVex;

import java.util.zip.Adler32;

/** Running Adler-32 (RFC 1950) of the data given, as the 4 big-endian bytes of a zlib trailer. */
class Adler32Checksum {
	private final Adler32 adler = new Adler32();

	void update(byte[] data, int offset, int length) {
		adler.update(data, offset, length);
	}

	byte[] getValue() {
		int value = (int) adler.getValue();
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
