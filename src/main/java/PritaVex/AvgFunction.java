package PritaVex;

/** AVG over one row: the value. */
public class AvgFunction extends AggregateFunction {
	public AvgFunction(boolean fromColumn) {
		super("AVG", -99, fromColumn);
	}
}
