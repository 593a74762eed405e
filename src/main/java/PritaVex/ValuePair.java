package PritaVex;

/** Two values with their flags. */
public class ValuePair {
	protected final Object value1;
	protected final Object value2;
	protected int flags;

	public ValuePair(Object value1, Object value2) {
		this.value1 = value1;
		this.value2 = value2;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
