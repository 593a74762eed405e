package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class DecryptingInputStreamTest {
	static byte[] sha1(byte[]... parts) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		for (byte[] p : parts) md.update(p);
		return md.digest();
	}

	/** SHA-1 of the key in 0x36 padding, then of the key in 0x5C padding, cut to 16 bytes. */
	static byte[] deriveKey(byte[] hash) throws Exception {
		byte[] a = new byte[64], b = new byte[64];
		for (int i = 0; i < 64; i++) {
			a[i] = (byte) (0x36 ^ (i < hash.length ? hash[i] : 0));
			b[i] = (byte) (0x5C ^ (i < hash.length ? hash[i] : 0));
		}
		byte[] k = new byte[40];
		System.arraycopy(sha1(a), 0, k, 0, 20);
		System.arraycopy(sha1(b), 0, k, 20, 20);
		return Arrays.copyOf(k, 16);
	}

	static byte[] aes(byte[] key, byte[] iv, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c.doFinal(data);
	}

	static void le(ByteArrayOutputStream out, int v, int n) {
		for (int i = 0; i < n; i++) out.write(v >> (8 * i));
	}

	/** IV, header (format, algorithm, key bits, flags, encrypted random data, reserved, check data), then data. */
	static byte[] blob(byte[] password, byte[] plain) throws Exception {
		byte[] iv = new byte[16], random = new byte[32], check = new byte[32];
		for (int i = 0; i < 32; i++) {
			random[i] = (byte) (i * 7 + 1);
			check[i] = (byte) (i * 3 + 5);
			if (i < 16) iv[i] = (byte) (100 + i);
		}
		byte[] erd = aes(deriveKey(sha1(password)), iv, random);
		byte[] fileKey = deriveKey(sha1(iv, Arrays.copyOf(random, 16)));
		byte[] body = new byte[check.length + plain.length];
		System.arraycopy(check, 0, body, 0, check.length);
		System.arraycopy(plain, 0, body, check.length, plain.length);
		byte[] enc = aes(fileKey, iv, body);

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		le(header, 3, 2);
		le(header, 0x660E, 2);
		le(header, 128, 2);
		le(header, 1, 2);
		le(header, erd.length, 2);
		header.write(erd);
		le(header, 0, 4);
		le(header, check.length, 2);
		header.write(enc, 0, check.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		le(out, iv.length, 2);
		out.write(iv);
		le(out, header.size(), 4);
		header.writeTo(out);
		out.write(enc, check.length, enc.length - check.length);
		return out.toByteArray();
	}

	@Test
	void decryptsAndRefusesWrongPassword() throws Exception {
		byte[] plain = "The quick brown fox jumps over the lazy dog, twice over.".getBytes(StandardCharsets.US_ASCII);
		byte[] data = blob("secret".getBytes(StandardCharsets.US_ASCII), plain);
		DecryptingInputStream in = new DecryptingInputStream(new ByteArrayInputStream(data),
			"secret".getBytes(StandardCharsets.US_ASCII), data.length, 0, 0);
		assertArrayEquals(plain, in.readAllBytes());
		// bytes after the encrypted data are no part of it
		assertArrayEquals(plain, new DecryptingInputStream(new ByteArrayInputStream(Arrays.copyOf(data, data.length + 5)),
			"secret".getBytes(StandardCharsets.US_ASCII), data.length, 0, 0).readAllBytes());
		// a last chunk that holds only the padding block decrypts to nothing
		byte[] empty = blob("secret".getBytes(StandardCharsets.US_ASCII), new byte[0]);
		assertEquals(-1, new DecryptingInputStream(new ByteArrayInputStream(empty),
			"secret".getBytes(StandardCharsets.US_ASCII), empty.length, 0, 0).read());

		CodecException e = assertThrows(CodecException.class, () -> new DecryptingInputStream(new ByteArrayInputStream(data),
			"wrong".getBytes(StandardCharsets.US_ASCII), data.length, 0, 0));
		assertEquals(199, e.getCode());
	}
}
