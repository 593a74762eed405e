package PritaVex;

/** Text forms of bytes and OpenPGP algorithm numbers. */
final class BufferUtils {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private BufferUtils() {
	}

	/** Two upper-case hex digits. */
	static String toHex(byte b) {
		return new String(new char[] { DIGITS[(b >> 4) & 0xF], DIGITS[b & 0xF] });
	}

	/** Appends the first length bytes as hex digits. */
	static void appendHex(byte[] data, int length, ByteBuffer out) {
		StringBuilder hex = new StringBuilder(length * 2);
		for (int i = 0; i < length; i++) {
			hex.append(toHex(data[i]));
		}
		out.append(hex.toString());
	}

	/** The name of an OpenPGP public-key algorithm (RFC 4880 9.1, RFC 6637, RFC 9580). */
	static String algorithmName(int algorithm) {
		switch (algorithm) {
		case 1:
			return "RSA";
		case 2:
			return "RSA Encrypt-Only";
		case 3:
			return "RSA Sign-Only";
		case 16:
			return "Elgamal";
		case 17:
			return "DSA";
		case 18:
			return "ECDH";
		case 19:
			return "ECDSA";
		case 22:
			return "EdDSA";
		default:
			return "Unknown (" + algorithm + ")";
		}
	}
}
