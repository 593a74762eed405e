package PritaVex;

/** What the engine takes from the driver of a connection: the formatter that reads its text values. */
public class DriverContext {
	private final ValueFormatter formatter;

	public DriverContext(ValueFormatter formatter) {
		this.formatter = formatter;
	}

	public ValueFormatter getFormatter() {
		return formatter;
	}
}
