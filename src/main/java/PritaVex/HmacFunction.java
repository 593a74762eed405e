package PritaVex;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Base of the formatters that compute a keyed hash (HMAC) of a value, written in hex. */
public abstract class HmacFunction extends SingleValueFormatter {
	public enum Algorithm { HmacSHA512 }

	/** The HMAC of the data (UTF-8) with the key given as the first parameter. */
	protected String computeHmac(String data, String[] args, Algorithm algorithm) throws FormatException {
		if (args == null || args.length < 1 || args[0] == null) {
			throw new FormatException(StringUtils.describe(this), "The key must be given as the first parameter.");
		}
		try {
			Mac mac = Mac.getInstance(algorithm.name());
			mac.init(new SecretKeySpec(args[0].getBytes(StandardCharsets.UTF_8), algorithm.name()));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new FormatException(StringUtils.describe(this), StringUtils.messageOf(e));
		}
	}
}
