package PritaVex;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The data of a source as it is stored. */
class RawInputStream extends FilterInputStream {
	RawInputStream(InputStream source) {
		super(source);
	}
}
