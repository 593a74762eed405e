package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class LzmaCodecTest {
	private static final File XZ = new File("/usr/bin/xz");

	/** Text-like data with long and short repeats and some noise. */
	private static byte[] sample(int size) {
		String[] words = { "select ", "from ", "where ", "oracle ", "cursor ", "\n", "12345 ", "lzma " };
		Random random = new Random(7);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (out.size() < size) {
			if (random.nextInt(50) == 0) {
				out.write(random.nextInt(256));
			} else {
				out.writeBytes(words[random.nextInt(words.length)].getBytes());
			}
		}
		return java.util.Arrays.copyOf(out.toByteArray(), size);
	}

	/** Decodes a .lzma file (13-byte header); an unknown size ends at the end marker. */
	private static byte[] decode(byte[] lzma, int maxLen) throws IOException {
		int props = lzma[0] & 0xFF;
		long size = java.nio.ByteBuffer.wrap(lzma, 5, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
		SlidingWindow window = new SlidingWindow(maxLen + 1, null);
		RangeBitDecoder rc = new RangeBitDecoder(new ByteArrayInputStream(lzma, 13, lzma.length - 13));
		LzmaDecoder decoder = new LzmaDecoder(window, rc, props % 9, props / 9 % 5, props / 45);
		window.setLimit(size == -1 ? maxLen + 1 : (int) size);
		try {
			decoder.decode();
		} catch (CorruptInputException e) {
			if (size != -1 || decoder.reps[0] != -1) {
				throw e;
			}
		}
		byte[] out = new byte[window.getPosition()];
		window.readInto(out, 0);
		return out;
	}

	private static byte[] encode(byte[] data, int matchFinder) throws IOException {
		int dictSize = 1 << 16;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
		header.put((byte) ((2 * 5 + 0) * 9 + 3)).putInt(dictSize).putLong(data.length);
		out.write(header.array());
		RangeEncoder rc = new RangeEncoder(out);
		LzmaOptimalEncoder encoder = new LzmaOptimalEncoder(rc, 3, 0, 2, dictSize, 0, matchFinder, 64, 0);
		for (int off = 0; off < data.length; ) {
			off += encoder.lz.writeInput(data, off, data.length - off);
			encoder.encode();
		}
		encoder.lz.markFinished();
		encoder.encode();
		rc.finish();
		return out.toByteArray();
	}

	private static byte[] runXz(byte[] input, String... args) throws Exception {
		Path in = Files.createTempFile("lzma", ".in");
		try {
			Files.write(in, input);
			String[] cmd = new String[args.length + 1];
			cmd[0] = XZ.getPath();
			System.arraycopy(args, 0, cmd, 1, args.length);
			Process p = new ProcessBuilder(cmd).redirectInput(in.toFile()).start();
			byte[] out = p.getInputStream().readAllBytes();
			assertEquals(0, p.waitFor());
			return out;
		} finally {
			Files.delete(in);
		}
	}

	@Test
	void decodesXzLzmaStreamAndRejectsCorruption() throws Exception {
		Assumptions.assumeTrue(XZ.canExecute(), "xz not installed");
		byte[] data = sample(50_000);
		byte[] lzma = runXz(data, "--format=lzma", "-6", "-c");
		assertArrayEquals(data, decode(lzma, data.length));

		lzma[lzma.length / 2] ^= 0x55;
		assertThrows(CorruptInputException.class, () -> decode(lzma, data.length));
	}

	@Test
	void encoderRoundTripWithBothMatchFinders() throws Exception {
		byte[] data = sample(600_000);
		for (int matchFinder : new int[] { 4, 20 }) {
			byte[] lzma = encode(data, matchFinder);
			assertTrue(lzma.length < data.length / 3, "compressed to " + lzma.length);
			assertArrayEquals(data, decode(lzma, data.length));
			if (XZ.canExecute()) {
				assertArrayEquals(data, runXz(lzma, "--format=lzma", "-dc"));
			}
		}
	}
}
