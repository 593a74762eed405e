package PritaVex;

import java.util.zip.Inflater;

/** The raw deflate (RFC 1951) decompressor under the zlib and checksum streams. */
class InflaterEngine extends Inflater {
	InflaterEngine() {
		super(true);
	}
}
