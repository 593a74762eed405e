package PritaVex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * XML Encryption of data: the output is the CipherValue octets, a random IV followed by the
 * ciphertext (AES-CBC, 3DES-CBC and DES-CBC with padding, AES-GCM with its 128-bit tag).
 * Algorithm codes: 1 AES-CBC, 2 AES-GCM, 3 3DES-CBC, 4 DES-CBC.
 */
class Encryptor {
	private static final String[] NAMES = { null, "AES", "AES", "DESede", "DES" };
	private KeyHolder key;
	private int algorithm;
	private byte[] data = new byte[0];
	private byte[] output;

	/** The code of an XML Encryption algorithm URI. */
	public int algorithmCode(String uri) {
		String name = uri.substring(uri.indexOf('#') + 1).toLowerCase();
		if (name.matches("aes(128|192|256)-cbc")) return 1;
		if (name.matches("aes(128|192|256)-gcm")) return 2;
		if (name.equals("tripledes-cbc")) return 3;
		if (name.equals("des-cbc")) return 4;
		throw new CodecException("Not implemented for:" + uri);
	}

	public void init(Object owner, KeyHolder key, int algorithm) {
		this.key = key;
		this.algorithm = algorithm;
		output = null;
	}

	/** The data to encrypt. */
	public void setData(String text) {
		data = text.getBytes(StandardCharsets.UTF_8);
	}

	private CipherEngine start(byte[] iv) throws CryptoException {
		CipherEngine engine = new CipherEngine();
		engine.initCipher(NAMES[algorithm], key.getKey(), iv, false, algorithm == 2 ? 5 : 1, 1);
		return engine;
	}

	private byte[] newIv() {
		return CryptoRegistry.randomBytes(algorithm == 2 ? 12 : algorithm == 1 ? 16 : 8);
	}

	public void finish() {
		try {
			byte[] iv = newIv();
			byte[] ct = start(iv).process(data, 0, data.length, true);
			output = new byte[iv.length + ct.length];
			System.arraycopy(iv, 0, output, 0, iv.length);
			System.arraycopy(ct, 0, output, iv.length, ct.length);
		} catch (CryptoException e) {
			throw new CodecException(e);
		}
	}

	public byte[] getOutput() {
		return output;
	}

	/** Encrypts the stream into out: the IV, then the ciphertext. */
	public void process(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] iv = newIv();
			CipherEngine engine = start(iv);
			out.write(iv);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(engine.process(buf, 0, n, false));
			}
			out.write(engine.process(buf, 0, 0, true));
		} catch (CryptoException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
