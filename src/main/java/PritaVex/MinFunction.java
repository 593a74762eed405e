package PritaVex;

/** MIN over one row: the value. */
public class MinFunction extends AggregateFunction {
	public MinFunction(boolean fromColumn) {
		super("MIN", -99, fromColumn);
	}
}
