package PritaVex;

/** Shared constant values. */
final class Constants {
	/** The empty byte array that stands for no data. */
	static final byte[] DEFAULT_BYTES = new byte[0];

	private Constants() {
	}
}
