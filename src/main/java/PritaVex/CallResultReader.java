package PritaVex;

/**
 * An AbstractCallReader that reads a result.
 */
public class CallResultReader extends AbstractCallReader {

	/**
	 * Creates the call result reader.
	 *
	 * @param d The driver
	 * @param column The column metadata
	 * @param parameter The parameter column
	 */
	public CallResultReader(DriverContext d, ColumnMeta column, ProcedureParameter parameter) {
		super(d, column, parameter);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object processResult(Value reference) {
		return readResult(reference);
	}
}
