package PritaVex;

/** The running text of STRING_AGG: the values of the group as text, joined by the separator. */
public class StringAggCell extends ValueCell {
	public StringAggCell() {
		super(null);
	}

	/** Appends the text of value, after the separator when the cell holds text already. */
	public void accumulate(Value value, Object separator, ConnectionContext context) throws Exception {
		String text = context.getConverter(false).toText(value.getValue(), "");
		assign(isRawValue() ? text : getValue() + (separator == null ? "" : separator.toString()) + text);
		increment();
	}
}
