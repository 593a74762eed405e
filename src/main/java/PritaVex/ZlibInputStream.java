package PritaVex;

import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a ZLIB decompression filter stream.
 * This class checks the header and the Adler-32 checksum fields of the
 * ZLIB format.
 */
public class ZlibInputStream extends ChecksumInputStream {
	/**
	 * The Adler-32 trailer is four bytes.
	 */
	private static int CHECKSUM_SIZE = 4;

	private boolean headerChecked = false;
	private Adler32Checksum checksum = new Adler32Checksum();

	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new ZLIB decompression filter stream.
	 *
	 * @param stream     The InputStream to decompress.
	 */
	public ZlibInputStream(InputStream stream) throws IOException {
		this(stream, true);
	}

	/**
	 * Creates a new ZLIB decompression filter stream.
	 * If checkHeader=true, then the header is read from the underlying stream.
	 * If checkHeader=false, then the header check is skipped, and the new
	 * filter is starting to decompress the underlying stream from the current
	 * offset.
	 *
	 * @param stream     The InputStream to decompress.
	 * @param checkHeader   If true then the header is read. If false then the
	 *     header is assumed to be read already.
	 */
	public ZlibInputStream(InputStream stream, boolean checkHeader)
		throws IOException
	{
		// The buffer size is 1 << 12 = 4096 bytes.
		super(stream, new InflaterEngine(), 1 << 12);
		if (checkHeader)
			readZlibHeader();
		else
			headerChecked = true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	/** Reads from the Stream and checks the ZLIB header. */
	public void readZlibHeader() throws IOException {
		// Header bytes are read straight from input, bypassing decompression.
		int cmf = input.read();
		if (cmf == -1)
			throw new IOException("The ZLIB header is invalid.");

		// Check FLG byte.
		int flg = input.read();
		// Valid example: CMF 0x78 with FLG 0x9C gives 0x789C = 30876 = 31 × 996.
		if (flg == -1)
			throw new IOException("The ZLIB header is invalid.");

		//** Check Compression Method equal to 8 (deflate algorithm)
		if ((cmf & 0xF) != 8)
			throw new IOException("Unsupported compression algorithm, or stream is not in zlib format.");

		//** Check CINFO value - CINFO should not be greater than 7
		if (cmf > 127)
			throw new IOException("Unsupported LZ77 window size.");

		//** Check FDICT flag - custom dictionaries are not supported
		if ((flg & 0x20) == 0x20)
			throw new IOException("Dictionaries are not supported.");

		//** Check FCHECK value - (CMF,FLG) pair should be multiple of 31
		if (((cmf << 8) + flg) % 31 != 0)
			throw new IOException("FCHECK value is incorrect.");

		// Counts the two header bytes read directly from input.
		count += 2;
		headerChecked = true;
	}

	/** Sets whether the header has already been read. */
	public void setHeaderChecked(boolean headerChecked) {
		// Setting false makes the next read consume two more bytes as a header.
		this.headerChecked = headerChecked;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	/** Reads from the stream and decompresses the data. */
	@Override
	public int read(byte[] buffer, int offset, int length)
		throws IOException
	{
		// Lets a stream built with checkHeader false, then reset via setHeaderChecked(false), read
		// its header lazily.
		if (!headerChecked)
			readZlibHeader();

		// This local shadows the count field. Only decompressed bytes feed the checksum, and -1 at
		// end of data is skipped.
		int count = super.read(buffer, offset, length);
		if (count > 0)
			checksum.update(buffer, offset, count);

		return count;
	} 

	@Override
	protected void verifyChecksum() throws IOException {
		// Get the checksum value from the stream.
		byte[] expectedChecksum = readBytes(CHECKSUM_SIZE);
		// Compare all four bytes of it with the stored checksum value.
		byte[] currentChecksum = checksum.getValue();

		// Bytes are compared in order, so getValue must return the sum in zlib's big-endian
		// trailer order.
		for (int i = 0; i < expectedChecksum.length; i++) {
			if (expectedChecksum[i] != currentChecksum[i]) {
				throw new DriverException(
					127, "The Adler-32 checksum is incorrect.");
			}
		}
	}
}
