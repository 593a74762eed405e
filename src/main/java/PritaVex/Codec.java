package PritaVex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/**
 * Static byte and string helpers. The "bytes" forms (encodeBytes/decodeBytes, encode(String),
 * decode(byte[])) map each byte to one character (ISO-8859-1), so binary data survives the round trip.
 */
final class Codec {
	private static final SecureRandom random = new SecureRandom();
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private Codec() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	/** Case-insensitive equality of two names. */
	public static boolean namesEqual(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static byte[] encode(String s) {
		return s == null ? new byte[0] : s.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String decode(byte[] data) {
		return data == null ? "" : new String(data, StandardCharsets.ISO_8859_1);
	}

	/** Decodes a base64 encoded value. */
	public static byte[] decode(String encoded) {
		return decodeBase64(encoded);
	}

	/** Hex form of the bytes, for display. */
	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = HEX[(data[i] >> 4) & 0xF];
			out[2 * i + 1] = HEX[data[i] & 0xF];
		}
		return new String(out);
	}

	/** The bytes themselves, or a copy of them. */
	public static byte[] encode(byte[] data, boolean copy) {
		return copy && data != null ? data.clone() : data;
	}

	public static String encodeBytes(byte[] data) {
		return decode(data);
	}

	public static byte[] decodeBytes(String s) {
		return encode(s);
	}

	public static String decodeBytes(byte[] data) {
		return decode(data);
	}

	public static byte[] toBytes(String s) {
		return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
	}

	public static String toBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static String encodeBase64(byte[] data) {
		return toBase64(data);
	}

	public static byte[] decodeBase64(String s) {
		return Base64.getMimeDecoder().decode(s == null ? "" : s.trim());
	}

	public static byte[] slice(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	public static byte[] subArray(byte[] data, int offset, int length) {
		return slice(data, offset, length);
	}

	public static boolean bytesEqual(byte[] a, byte[] b) {
		return MessageDigest.isEqual(a, b);
	}

	/** Seconds since the epoch. */
	public static long currentTime() {
		return System.currentTimeMillis() / 1000L;
	}

	/** 32 random hex characters. */
	public static String randomString() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return encode(b).toLowerCase();
	}

	public static String extract(String s, int start, int end) {
		return s.substring(start, end);
	}

	public static long parseLong(String s) {
		return Long.parseLong(s.trim());
	}

	public static String[] split(String s, String separator) {
		return split(s, separator, false);
	}

	/** Splits at each literal separator; empty parts are kept, and trimmed when trim is set. */
	public static String[] split(String s, String separator, boolean trim) {
		ArrayList<String> parts = new ArrayList<String>();
		if (isEmpty(s)) {
			return new String[0];
		}
		int start = 0;
		int i;
		while ((i = s.indexOf(separator, start)) >= 0) {
			parts.add(trim ? s.substring(start, i).trim() : s.substring(start, i));
			start = i + separator.length();
		}
		parts.add(trim ? s.substring(start).trim() : s.substring(start));
		return parts.toArray(new String[0]);
	}
}
