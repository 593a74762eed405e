package PritaVex;

/** Takes the blocks of data a component copies. */
interface DataWriter {
	void write(byte[] b, int off, int len);
}
