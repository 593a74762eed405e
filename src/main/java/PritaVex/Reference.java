package PritaVex;

/** A Reference of a SignedInfo: its URI, digest method, the digest it holds, and a new value for it. */
class Reference {
	private final String uri;
	private final String digestMethod;
	private final byte[] data;
	private byte[] value;

	Reference(String uri, String digestMethod, byte[] data) {
		this.uri = uri;
		this.digestMethod = digestMethod;
		this.data = data;
		value = data;
	}

	public String getUri() {
		return uri;
	}

	public String getDigestMethod() {
		return digestMethod;
	}

	/** The digest value the reference holds. */
	public byte[] getData() {
		return data;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
