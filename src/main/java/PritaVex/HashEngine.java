package PritaVex;

import java.security.MessageDigest;

/** A message digest run. */
class HashEngine {
	final MessageDigest md;

	HashEngine(MessageDigest md) {
		this.md = md;
	}

	public void reset() {
		md.reset();
	}

	public void update(byte[] data) {
		md.update(data);
	}

	public void update(byte[] data, int offset, int length) {
		md.update(data, offset, length);
	}

	/** Adds the input to the hash and copies it to the output, when that is another place. */
	public int transformBlock(byte[] in, int offset, int length, byte[] out, int outOffset) {
		md.update(in, offset, length);
		if (out != null && (out != in || outOffset != offset)) {
			System.arraycopy(in, offset, out, outOffset, length);
		}
		return length;
	}

	public byte[] digest() {
		return md.digest();
	}

	/** The hash of the data alone. */
	public byte[] hash(byte[] data) {
		md.reset();
		return md.digest(data);
	}
}
