package PritaVex;

/**
 * Reads what a procedure or function call gave one of its parameters (an OUT or IN OUT parameter, or the return
 * value) as the java.sql.Types code of the column describing it. A subclass says what the value read becomes.
 */
public abstract class AbstractCallReader {
	protected final DriverContext driver;
	protected final ColumnMeta column;
	protected final ProcedureParameter parameter;

	protected AbstractCallReader(DriverContext driver, ColumnMeta column, ProcedureParameter parameter) {
		this.driver = driver;
		this.column = column;
		this.parameter = parameter;
	}

	/** The parameter's value from the call run: its return value, or its output by name. */
	public Object read(CallableQuery call) throws Exception {
		Object value = parameter.getDirection() == 5 ? call.getReturnValue(column.getType())
				: call.getOutputValue(parameter.getName(), column.getType());
		return processResult(new ValueCell(value));
	}

	protected abstract Object processResult(Value reference);

	/** The value referenced; text is asked of a value that is not text, it is written with the driver's formatter. */
	protected Object readResult(Value reference) {
		Object value = reference.isNull() ? null : reference.getValue();
		int type = column.getType();
		boolean text = type == 1 || type == 12 || type == -1 || type == -9 || type == -15 || type == -16;
		return text && value != null && !(value instanceof String) ? driver.getFormatter().format(value) : value;
	}
}
