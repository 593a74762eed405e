package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

class ZlibStreamTest {
	private static final byte[] TEXT = "zlib data for the Oracle OCI driver, zlib data again and again. ".repeat(300)
			.getBytes(StandardCharsets.US_ASCII);

	private static byte[] deflate(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		byte[] out = new byte[data.length + 64];
		int n = deflater.deflate(out);
		deflater.end();
		return java.util.Arrays.copyOf(out, n);
	}

	private static byte[] readAll(byte[] zlib) throws IOException {
		try (ZlibInputStream in = new ZlibInputStream(new ByteArrayInputStream(zlib))) {
			return in.readAllBytes();
		}
	}

	@Test
	void inflatesDeflaterStream() throws IOException {
		assertArrayEquals(TEXT, readAll(deflate(TEXT)));
		// a header the caller has read already is not looked for again
		byte[] zlib = deflate(TEXT);
		try (ZlibInputStream in = new ZlibInputStream(new ByteArrayInputStream(zlib, 2, zlib.length - 2), false)) {
			assertArrayEquals(TEXT, in.readAllBytes());
		}
	}

	@Test
	void badHeaderOrChecksumFails() {
		byte[] badCheck = deflate(TEXT);
		badCheck[1] ^= 1;
		IOException header = assertThrows(IOException.class, () -> new ZlibInputStream(new ByteArrayInputStream(badCheck)));
		assertEquals("FCHECK value is incorrect.", header.getMessage());

		byte[] badAdler = deflate(TEXT);
		badAdler[badAdler.length - 1] ^= 1;
		DriverException adler = assertThrows(DriverException.class, () -> readAll(badAdler));
		assertEquals(127, adler.getCode());
	}

	@Test
	void zlibOutputStreamIsReadByInflater() throws Exception {
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		try (ZlibOutputStream out = new ZlibOutputStream(sink)) {
			out.write(TEXT[0]);
			out.write(TEXT, 1, TEXT.length - 1);
		}
		Inflater inflater = new Inflater();
		inflater.setInput(sink.toByteArray());
		byte[] result = new byte[TEXT.length + 1];
		assertEquals(TEXT.length, inflater.inflate(result));
		assertTrue(inflater.finished());
		assertEquals(0, inflater.getRemaining());
		assertArrayEquals(TEXT, java.util.Arrays.copyOf(result, TEXT.length));
	}

	/** Packs the canonical Huffman codes of the symbols, most significant code bit first. */
	private static BitReader encode(byte[] lengths, int... symbols) {
		int[] counts = new int[16];
		for (byte len : lengths) {
			counts[len]++;
		}
		counts[0] = 0;
		int[] next = new int[16];
		for (int bits = 1, code = 0; bits < 16; bits++) {
			code = (code + counts[bits - 1]) << 1;
			next[bits] = code;
		}
		int[] codes = new int[lengths.length];
		for (int s = 0; s < lengths.length; s++) {
			if (lengths[s] > 0) {
				codes[s] = next[lengths[s]]++;
			}
		}
		byte[] out = new byte[symbols.length * 2 + 1];
		int bitPos = 0;
		for (int s : symbols) {
			for (int i = lengths[s] - 1; i >= 0; i--, bitPos++) {
				out[bitPos >>> 3] |= ((codes[s] >>> i) & 1) << (bitPos & 7);
			}
		}
		return new BitReader(out, 0, (bitPos + 7) / 8);
	}

	@Test
	void huffmanTreeDecodesGivenCodeLengths() {
		byte[] longCodes = new byte[16];
		for (int i = 0; i < 15; i++) {
			longCodes[i] = (byte) (i + 1);
		}
		longCodes[15] = 15;
		int[] symbols = { 0, 15, 7, 10, 14, 1, 12, 9, 8 };
		BitReader reader = encode(longCodes, symbols);
		HuffmanTree tree = new HuffmanTree(longCodes);
		for (int s : symbols) {
			assertEquals(s, tree.decodeSymbol(reader));
		}
		// eight 1 bits are only the start of a 9- to 15-bit code
		assertEquals(-1, tree.decodeSymbol(new BitReader(new byte[] { (byte) 0xFF }, 0, 1)));

		byte[] fixed = new byte[288];
		java.util.Arrays.fill(fixed, 0, 144, (byte) 8);
		java.util.Arrays.fill(fixed, 144, 256, (byte) 9);
		java.util.Arrays.fill(fixed, 256, 280, (byte) 7);
		java.util.Arrays.fill(fixed, 280, 288, (byte) 8);
		int[] literals = { 'A', 200, 256, 287, 0 };
		reader = encode(fixed, literals);
		HuffmanTree literalTree = HuffmanTree.fixedLiteralTree();
		for (int s : literals) {
			assertEquals(s, literalTree.decodeSymbol(reader));
		}

		CodecException bad = assertThrows(CodecException.class, () -> new HuffmanTree(new byte[] { 1, 2, 2, 2 }));
		assertEquals(101, bad.getCode());
	}
}
