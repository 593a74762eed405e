package PritaVex;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One cipher or MAC run, over the JDK's javax.crypto. Modes: 0 and 1 CBC, 2 CFB, 3 OFB, 4 CTS,
 * 5 GCM, 6 CTR, 7 ECB. Padding 1 is PKCS#7, added and checked by the final call; it applies to the
 * block modes CBC and ECB only, the others run without padding.
 */
class CipherEngine {
	private static final SecureRandom random = new SecureRandom();
	private static final String[] MODES = { "CBC", "CBC", "CFB", "OFB", "CTS", "GCM", "CTR", "ECB" };

	/** Tag length in bits for GCM. */
	protected int tagBits = 128;
	private Cipher cipher;
	private boolean decrypting;
	private int padding;
	private long count;
	private Mac mac;
	/** Decrypted output held back until more comes: the last block may be padding, which the final call checks. */
	private byte[] held = new byte[0];
	private byte[] macValue;

	public static byte[] randomBytes(int length) {
		byte[] b = new byte[length];
		random.nextBytes(b);
		return b;
	}

	public void initCipher(String algorithm, byte[] key, byte[] iv, boolean decrypt, int mode, int padding)
		throws CryptoException
	{
		if (mode < 0 || mode >= MODES.length) {
			throw new CryptoException("Unsupported cipher mode: " + mode);
		}
		String name = MODES[mode];
		try {
			cipher = Cipher.getInstance(algorithm + "/" + name + "/NoPadding");
			SecretKeySpec k = new SecretKeySpec(key, algorithm);
			int op = decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
			if (mode == 7) cipher.init(op, k);
			else if (mode == 5) cipher.init(op, k, new GCMParameterSpec(tagBits, iv));
			else cipher.init(op, k, new IvParameterSpec(iv));
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
		decrypting = decrypt;
		this.padding = (mode <= 1 || mode == 7) ? padding : 0;
		count = 0;
		held = new byte[0];
	}

	/** Runs the data through the cipher; the last call finishes it (padding, GCM tag). */
	public byte[] process(byte[] data, int offset, int length, boolean last) throws CryptoException {
		if (last) return doFinal(data, offset, length);
		count += length;
		byte[] out = cipher.update(data, offset, length);
		out = out == null ? new byte[0] : out;
		if (!decrypting || padding != 1) return out;
		out = join(held, out);
		held = Arrays.copyOfRange(out, Math.max(0, out.length - cipher.getBlockSize()), out.length);
		return Arrays.copyOf(out, out.length - held.length);
	}

	/** Runs the data through the cipher into out (which may be the input array); returns the bytes written. */
	public int update(byte[] in, int offset, int length, byte[] out, int outOffset) throws CryptoException {
		try {
			count += length;
			return cipher.update(in, offset, length, out, outOffset);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	/** Runs the last data through the cipher and finishes it. */
	public byte[] doFinal(byte[] in, int offset, int length) throws CryptoException {
		try {
			int bs = cipher.getBlockSize();
			if (padding != 1) return cipher.doFinal(in, offset, length);
			if (!decrypting) {
				int pad = bs - (int) ((count + length) % bs);
				byte[] last = Arrays.copyOfRange(in, offset, offset + length + pad);
				Arrays.fill(last, length, last.length, (byte) pad);
				return cipher.doFinal(last);
			}
			byte[] out = join(held, cipher.doFinal(in, offset, length));
			held = new byte[0];
			int pad = out.length == 0 ? 0 : out[out.length - 1] & 0xFF;
			boolean ok = pad > 0 && pad <= bs && pad <= out.length;
			for (int i = out.length - pad; ok && i < out.length; i++) {
				ok = out[i] == (byte) pad;
			}
			if (!ok) throw new CryptoException("Invalid padding.");
			return Arrays.copyOf(out, out.length - pad);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	private static byte[] join(byte[] a, byte[] b) {
		byte[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	public void initMac(String algorithm, byte[] key) throws CryptoException {
		try {
			mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key, algorithm));
			macValue = null;
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	/** Adds data to the MAC; the last call computes it. */
	public void update(byte[] data, boolean last) {
		mac.update(data);
		if (last) macValue = mac.doFinal();
	}

	public byte[] getMac() {
		if (macValue == null) macValue = mac.doFinal();
		return macValue;
	}
}
