package PritaVex;

/**
 * The session engine behind StatusForwarder: it keeps its connection settings and translates a
 * status code into its message.
 */
class SessionEngine extends EngineSettings {
	boolean configuring;
	SessionEngine(StatusCallback callback, Object owner) {
	}

	void setConnected(boolean connected) {
		set("Connected", connected);
	}

	void setTimeout(int value) {
		set("Timeout", value);
	}

	void setHost(String value) {
		set("Host", value);
	}

	void setPrivateKey(byte[] value) {
		set("PrivateKey", Codec.encodeBytes(value));
	}

	void setPublicKey(byte[] value) {
		set("PublicKey", Codec.encodeBytes(value));
	}

	void setCertificate(byte[] value) {
		set("Certificate", Codec.encodeBytes(value));
	}

	void setCertificatePassword(String value) {
		set("CertificatePassword", value);
	}

	void setPassword(String value) {
		set("Password", value);
	}

	void setCompression(boolean value) {
		set("Compression", value);
	}

	void setPort(int value) {
		set("Port", value);
	}

	void setKeepAlive(boolean value) {
		set("KeepAlive", value);
	}

	/** The message of a status code. */
	String translateCode(String code) {
		try {
			return ErrorMessages.getMessage(Integer.parseInt(code.trim()));
		} catch (NumberFormatException e) {
			throw new CodecException(201, "Invalid status code: " + code + ".");
		}
	}
}
