package PritaVex;

/**
 * A typed value descriptor: its type code, the kind of value it holds, whether it is
 * constructed, the value bytes, and a printable form indented by its level.
 */
class TypedValue {
	protected int typeCode;
	protected int valueKind;
	protected boolean constructed;
	protected int indentLevel;
	protected int propertyName;
	protected final Printer builder = new Printer();
	private byte[] bytes = new byte[0];

	protected void setWithType(int typeCode, int valueKind) {
		setWithTypeAndFlag(typeCode, valueKind, false);
	}

	protected void setWithTypeAndFlag(int typeCode, int valueKind, boolean constructed) {
		this.typeCode = typeCode;
		this.valueKind = valueKind;
		this.constructed = constructed;
	}

	public void setBytes(byte[] value) {
		bytes = value == null ? new byte[0] : value.clone();
	}

	public byte[] getBytes() {
		return bytes;
	}

	public int getBytesLength() {
		return bytes.length;
	}

	/** Starts the printable form in {@link #builder} and returns it. */
	@Override
	public String toString() {
		builder.reset();
		for (int i = 0; i < indentLevel; i++)
			builder.append("  ");
		builder.append(getClass().getSimpleName() + " [type " + typeCode + ", kind " + valueKind
				+ (constructed ? ", constructed" : "") + ", " + bytes.length + " bytes]");
		return builder.build();
	}

	/** Collects the parts of a printable form. */
	static class Printer {
		private final StringBuilder text = new StringBuilder();

		void reset() {
			text.setLength(0);
		}

		Printer append(String part) {
			text.append(part);
			return this;
		}

		String build() {
			return text.toString();
		}
	}
}
