package PritaVex;

/** A named symmetric key; generate() makes a random one of the current length (32 bytes at first). */
class KeyHolder {
	private String keyName = "";
	private byte[] key = new byte[0];
	private int length = 32;

	public void setKeyName(String name) {
		keyName = name;
	}

	public void setKey(byte[] key) {
		this.key = key;
		length = key.length;
	}

	public byte[] getKey() {
		return key;
	}

	public void generate() {
		key = CryptoRegistry.randomBytes(length);
	}
}
