package PritaVex;

class SessionTicket {
	
	/**
	 * Generated once per class load and never stored, so tickets from another process or an
	 * earlier run fail the MAC check.
	 */
	private static byte[] ticketKey = CipherEngine.randomBytes(32);
	
	public int version = 772;
	public int cipherSuite;
	public byte[] sessionData;
	public int timestamp = (int)Codec.currentTime();
	public int ageAdd = 0;
	
	public SessionTicket() {
	}
	
	public SessionTicket(int version, int cipherSuite, byte[] sessionData) {
		this();
		this.version = version;
		this.cipherSuite = cipherSuite;
		this.sessionData = sessionData;
	}
	
	public byte[] encrypt() throws Exception {
		// The first 16 bytes key AES-128 and the last 16 key HMAC-SHA256.
		byte[] aesKey = Codec.slice(ticketKey, 0, 16);
		byte[] macKey = Codec.slice(ticketKey, 16, 16);
		byte[] iv = CipherEngine.randomBytes(16);
		ByteArrayStream bb = new ByteArrayStream();
		bb.writeShort(version);
		bb.writeShort(cipherSuite);
		// Session data length is written in 2 bytes; decrypt reads fields back in this same order.
		bb.writeShort(sessionData.length);
		bb.write(sessionData);
		bb.writeInt(timestamp);
		bb.writeInt(ageAdd);
		CipherEngine cipher = new CipherEngine();
		cipher.initCipher("AES", aesKey, iv, false, 6, 1);
		byte[] encrypted = cipher.process(bb.toByteArray(), 0, bb.size(), true);
		bb = new ByteArrayStream();
		// The MAC covers label, IV, length and ciphertext, and is appended last.
		bb.write(Codec.toBytes("TLS13 Ticket Key"));
		bb.write(iv);
		bb.writeShort(encrypted.length);
		bb.write(encrypted);
		CipherEngine d = new CipherEngine();
		d.initMac("HMACSHA256", macKey);
		d.update(bb.toByteArray(),true);
		byte[] mac = d.getMac();
		bb.write(mac);
		return bb.toByteArray();
	}
	
	public void decrypt(byte[] b) throws Exception {
		byte[] aesKey = Codec.slice(ticketKey, 0, 16);
		byte[] macKey = Codec.slice(ticketKey, 16, 16);
		ByteArrayStream bb = new ByteArrayStream(b, 0, b.length);
		bb.readBytes(16); // magic label
		byte[] iv = bb.readBytes(16);
		byte[] encrypted = bb.readBytes(bb.readShort());
		byte[] mac = bb.readBytes(32);
		// 2 + 16 + 16 covers length, label and IV, so this is everything before the MAC, as in
		// encrypt; it is checked before anything is decrypted.
		byte[] toVerify = Codec.slice(b, 0, 2 + 16 + 16 + encrypted.length);
		CipherEngine d = new CipherEngine();
		d.initMac("HMACSHA256", macKey);
		d.update(toVerify,true);
		byte[] verifyMac = d.getMac();
		if (!Codec.bytesEqual(verifyMac, mac)) {
			throw new CodecException("Invalid ticket mac");
		}
		CipherEngine cipher = new CipherEngine();
		cipher.initCipher("AES", aesKey, iv, false, 6, 1);
		byte[] bs = cipher.process(encrypted, 0, encrypted.length, true);
		bb = new ByteArrayStream(bs);
		version = bb.readShort();
		cipherSuite = bb.readShort();
		int l = bb.readShort();
		sessionData = bb.readBytes(l);
		timestamp = bb.readInt();
		ageAdd = bb.readInt();
	}
}
