package PritaVex;

/**
 * The running value of an aggregate over the rows of a group: the value (NULL until a row gives one; raw until one
 * is committed), the rows counted, and data kept beside it (the values seen, for DISTINCT).
 */
public class ValueCell extends Evaluator implements Value {
	private Object data;
	private boolean raw = true;
	private long count;

	public ValueCell(Object value) {
		super(value, value == null);
	}

	/** Starts the cell over, for a new group. */
	public void initialize() {
		raw = true;
		count = 0;
		initValue();
	}

	protected void initValue() {
		setValue(null);
		data = null;
	}

	/** A cell holding the value and data this one holds. */
	protected ValueCell copy() {
		ValueCell cell = new ValueCell(getValue());
		cell.data = data;
		return cell;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** True while no value has been committed. */
	public boolean isRawValue() {
		return raw;
	}

	/** Sets the value and commits it. */
	public void assign(Object value) {
		setValue(value);
		commit();
	}

	public void commit() {
		raw = false;
	}

	/** Counts one more row. */
	public void increment() {
		count++;
	}

	public long getCount() {
		return count;
	}

	/** The value when the cell has not seen it yet in its group (DISTINCT), else null. */
	public Value evaluate(Value value, ConnectionContext context) {
		if (data == null)
			data = new SortedValueSet(value.getDataType(), context);
		return ((SortedValueSet) data).addIfAbsent(value) ? value : null;
	}
}
