/*
 * Sets up a TypedValue whose type, flag and property name are fixed in the constructor.
 */
package PritaVex;

class DecimalParamType extends TypedValue {

	public DecimalParamType() {
		setWithTypeAndFlag(10, 4, false);
		propertyName = 3;
	}

}
