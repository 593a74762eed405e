package PritaVex;

/** MAX over one row: the value. */
public class MaxFunction extends AggregateFunction {
	public MaxFunction(boolean fromColumn) {
		super("MAX", -99, fromColumn);
	}
}
