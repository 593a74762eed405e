package PritaVex;

/**
 * An AbstractCallReader that reads a result.
 */
public class CallResultReader extends AbstractCallReader {

	/**
	 * Creates the call result reader.
	 *
	 * @param driver The driver
	 * @param column The column metadata
	 * @param parameter The parameter column
	 */
	public CallResultReader(DriverContext driver, ColumnMeta column, ProcedureParameter parameter) {
		super(driver, column, parameter);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object processResult(Value reference) {
		// The value is returned as readResult produces it, with no conversion added here.
		return readResult(reference);
	}
}
