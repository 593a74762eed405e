/*
 * A ValuePair of two objects whose flags are set to 0 on creation.
 */
package PritaVex;

public class PairValue extends ValuePair {

	public PairValue(Object value1, Object value2) {
		super(value1, value2);
		setFlags(0);
	}
}
