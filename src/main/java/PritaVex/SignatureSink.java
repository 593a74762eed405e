package PritaVex;

/** Receives a SignedInfo to emit. */
interface SignatureSink {
	void write(SignedInfo info);
}
