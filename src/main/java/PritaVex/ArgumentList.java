package PritaVex;

/** The values of a row that the aggregates and window functions read and write, by position. */
public class ArgumentList extends ObjectList<Value> {
	public ArgumentList(Value... values) {
		super(values.length);
		for (Value value : values)
			add(value);
	}
}
