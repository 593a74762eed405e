package PritaVex;

/** Values the aggregations share. */
public class ValueConstants {
	/** No value: what a step gives that writes its result into the row. */
	public static final Value EMPTY = new ScaledValue(null, -99, true);
}
