package PritaVex;

/** Turns data into its encoded form (a digest, a canonical form, ...). */
interface Encoder {
	byte[] encode(byte[] data);
}
