package PritaVex;

/**
 * Record holding a flags value, a name and a value.
 */
class FlagNameValue extends EncodedRecord {
	private int flags;
	private ByteBuffer name = new ByteBuffer();
	private ByteBuffer value = new ByteBuffer();


	public FlagNameValue() {
		super.init(20, false);
		this.flags = 0;
	}


	public int getFlags() {
		// Getters decode lazily before returning a field.
		super.ensureDecoded();
		return this.flags;
	}

	public String getName() {
		super.ensureDecoded();
		return this.name.asString();
	}

	public String getValue() {
		super.ensureDecoded();
		return this.value.asString();
	}

	/**
	 * Layout: 4-byte flags, 2-byte name length, 2-byte value length, then name and value bytes;
	 * the lengths count encoded bytes, not characters.
	 */
	@Override
	protected void encodeTo(ByteBuffer b) throws CodecException {
		ByteBuffer nTemp = new ByteBuffer();
		ByteBuffer vTemp = new ByteBuffer();
		writeString(nTemp, name.asString());
		writeString(vTemp, value.asString());
		
		writeInt(b, flags, 4);
		writeInt(b, nTemp.length(), 2);
		writeInt(b, vTemp.length(), 2);
		b.append(nTemp.getBytes() , nTemp.length());
		b.append(vTemp.getBytes() , vTemp.length());
	}

	@Override
	protected void decodeFrom() throws CodecException {
		// Fields must be read in the order encodeTo writes them.
		flags = readInt(4);
		int nLen = readInt(2);
		int vLen = readInt(2);
		name.clear();
		readString(name,nLen);
		value.clear();
		readString(value,vLen);
	}

	@Override
	public String toString() {
		super.toString();
		text.append("\r\n\t\t\tFlags: ");
		text.append(getFlags());
		text.append("\r\n\t\t\tName: ");
		text.append(getName());
		text.append("\r\n\t\t\tValue: ");
		text.append(getValue());
		return text.asString();
	}

}
