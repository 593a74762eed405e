package PritaVex;

/** Text forms of bytes and OpenPGP algorithm numbers. */
final class BufferUtils {
	private BufferUtils() {
	}

	/** Two upper-case hex digits. */
	static String toHex(byte b) {
		return Codec.encode(new byte[] { b });
	}

	/** Appends the first length bytes as hex digits. */
	static void appendHex(byte[] data, int length, ByteBuffer out) {
		out.append(Codec.encode(Codec.slice(data, 0, length)));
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
