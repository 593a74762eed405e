package PritaVex;

import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/** The data of a source stored deflated, inflated. */
class DecodedInputStream extends InflaterInputStream {
	DecodedInputStream(InputStream source) {
		super(source, new Inflater(true));
	}
}
