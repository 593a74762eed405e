package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class AesCipherTest {
	static final HexFormat HEX = HexFormat.of();

	@Test
	void knownVectors() throws Exception {
		AesCipher aes = new AesCipher();
		// FIPS-197 C.1, one block in ECB
		aes.mode = 7;
		byte[] key = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
		byte[] ct = aes.createEncryptor(key, null).process(HEX.parseHex("00112233445566778899aabbccddeeff"), 0, 16, true);
		assertEquals("69c4e0d86a7b0430d8cdb78070b4c55a", HEX.formatHex(ct));
		assertEquals("00112233445566778899aabbccddeeff", HEX.formatHex(aes.createDecryptor(key, null).process(ct, 0, 16, true)));

		// SP 800-38A F.2.1 in the default mode (CBC, PKCS#7 padding adds one block)
		aes = new AesCipher();
		key = HEX.parseHex("2b7e151628aed2a6abf7158809cf4f3c");
		byte[] iv = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
		byte[] pt = HEX.parseHex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51");
		ct = aes.createEncryptor(key, iv).process(pt, 0, pt.length, true);
		assertEquals(48, ct.length);
		assertEquals("7649abac8119b246cee98e9b12e9197d5086cb9b507219ee95db113a917678b2", HEX.formatHex(ct, 0, 32));
		assertArrayEquals(pt, aes.createDecryptor(key, iv).process(ct, 0, ct.length, true));
		// in steps: the final call checks the padding wherever its block arrived
		CipherEngine steps = aes.createDecryptor(key, iv);
		String first = HEX.formatHex(steps.process(ct, 0, ct.length, false));
		assertEquals(HEX.formatHex(pt), first + HEX.formatHex(steps.process(new byte[0], 0, 0, true)));

		// SP 800-38A F.5.1, CTR (mode 6)
		aes.mode = 6;
		ct = aes.createEncryptor(key, HEX.parseHex("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff")).process(pt, 0, 16, true);
		assertEquals("874d6191b620e3261bef6864990db6ce", HEX.formatHex(ct));
	}

	@Test
	void keySizesAreChecked() throws Exception {
		AesCipher aes = new AesCipher();
		aes.generateKey();
		aes.generateIv();
		assertEquals(32, aes.key.length);
		assertEquals(16, aes.iv.length);
		aes.setKey(new byte[24]);
		assertThrows(CryptoException.class, () -> aes.setKey(new byte[20]));
		assertThrows(CryptoException.class, () -> aes.setIv(new byte[8]));
	}
}
