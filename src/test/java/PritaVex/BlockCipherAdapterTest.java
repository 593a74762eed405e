package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlockCipherAdapterTest {
	static final HexFormat HEX = HexFormat.of();

	@Test
	void xteaVectorsAndRoundTrip() throws Exception {
		byte[] key = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
		byte[] pt = HEX.parseHex("4142434445464748");
		// padding method 3 runs the forward transform, 32 cycles
		assertEquals("497df3d072612cb5", HEX.formatHex(new BlockCipherAdapter(key, pt, 3, 8, 32, 0).process()));
		assertEquals("dee9d4d8f7131ed9", HEX.formatHex(new BlockCipherAdapter(new byte[16], new byte[8], 4, 8, 32, 0).process()));

		// text of 12 bytes: zero-filled to two blocks, back to 12 bytes on the way back
		byte[] text = "hello world!".getBytes(StandardCharsets.US_ASCII);
		byte[] ct = new BlockCipherAdapter(key, text, 3, text.length, 32, 0).process();
		assertEquals(16, ct.length);
		assertArrayEquals(text, new BlockCipherAdapter(key, ct, 0, ct.length, 32, text.length).process());

		// XteaCbcEngine: PKCS#7 padding and chaining; the first block is the plain XTEA block
		ct = new XteaCbcEngine(key, pt, 0, 8, 32, 0).process();
		assertEquals(16, ct.length);
		assertEquals("497df3d072612cb5", HEX.formatHex(ct, 0, 8));
		byte[] second = HEX.parseHex("497df3d072612cb5");
		for (int i = 0; i < 8; i++) second[i] ^= 8;
		assertArrayEquals(new BlockCipherAdapter(key, second, 3, 8, 32, 0).process(), java.util.Arrays.copyOfRange(ct, 8, 16));

		// PaddedBlockCoder takes the whole data as one block, zero-filled to a multiple of 4
		List<byte[]> blocks = new PaddedBlockCoder().split(java.util.Arrays.copyOf(text, 10));
		assertEquals(1, blocks.size());
		assertArrayEquals(java.util.Arrays.copyOf(java.util.Arrays.copyOf(text, 10), 12), blocks.get(0));
	}
}
