package PritaVex;

/** Turns the bytes of a string field into text in a named character set. */
interface ByteDecoder {
	String decode(byte[] data, String charset);
}
