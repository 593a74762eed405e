package PritaVex;

/** Represents a single byte array value. */
class ByteArrayValue extends TypedValue {

	public ByteArrayValue() {
		setWithTypeAndFlag(11, 0x04, false);
		indentLevel = 3;
	}

	// **********************************************************

	/** Returns the string representation of the value. */
	@Override
	public String toString() {
		// The return value is discarded. The loop below appends to the same builder.
		super.toString();

		byte[] value = getBytes();
		// Only getBytesLength() bytes are listed, each prefixed by ", ", even if the array is
		// longer.
		for (int i = 0; i < getBytesLength(); i++) {
			builder.append(", ");
			builder.append(BufferUtils.toHex(value[i]));
		}

		return builder.build();
	}
}
