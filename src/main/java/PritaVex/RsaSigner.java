package PritaVex;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

/**
 * Signs data with the private key of a SignerConfig, or verifies a signature with its
 * certificate, through the crypto API engine (hash by code: 0 SHA1, 1 SHA224, 2 SHA256,
 * 3 SHA384, 4 SHA512, 7 MD5). The config's settings reach the engine. A prefix is signed before
 * the data; when encoded, getSignature() gives the signature as base64 text.
 */
class RsaSigner extends CryptoApiHelper {
	private SignerConfig config;
	private byte[] data = new byte[0];
	private byte[] signature;
	private String prefix = "";
	private boolean encoded;

	RsaSigner(Object owner, Object parent) {
		super(owner, parent);
	}

	public void setHashAlgorithm(int code) {
		hashAlgorithm = CryptoRegistry.hashName(code);
	}

	public void setConfig(SignerConfig config) {
		this.config = config;
		for (String line : config.getConfig().split("[\r\n]+")) {
			if (line.trim().length() > 0) applySetting(ConfigSetting.parse(line.trim()));
		}
	}

	public void setSignerConfig(SignerConfig config) {
		setConfig(config);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setData(String text) {
		data = text.getBytes(StandardCharsets.UTF_8);
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix == null ? "" : prefix;
	}

	public void setEncoded(boolean encoded) {
		this.encoded = encoded;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	/** Whether the engine takes keys of this kind. */
	protected boolean accepts(Key key) {
		return key.getAlgorithm().equals("RSA");
	}

	private byte[] input() {
		byte[] p = prefix.getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[p.length + data.length];
		System.arraycopy(p, 0, all, 0, p.length);
		System.arraycopy(data, 0, all, p.length, data.length);
		return all;
	}

	private <K extends Key> K check(K key) {
		if (!accepts(key)) throw new CodecException("The key does not suit this signer: " + key.getAlgorithm());
		return key;
	}

	public void sign() {
		try {
			signature = sign(input(), check(config.getPrivateKey()));
		} catch (CryptoException e) {
			throw new CodecException(e);
		}
	}

	public void computeSignature() {
		sign();
	}

	public boolean verify() {
		try {
			return verify(input(), signature, check(config.getPublicKey()));
		} catch (CryptoException e) {
			throw new CodecException(e);
		}
	}

	public byte[] getSignatureBytes() {
		return signature;
	}

	public byte[] getSignature() {
		return encoded ? Base64.getEncoder().encode(signature) : signature;
	}
}
