package PritaVex;

/** The base of the column expressions: a named column, described by metaData. */
public abstract class AbstractColumnExpression implements ColumnExpression {
	protected final String columnName;
	protected final ColumnDescriptor metaData;

	protected AbstractColumnExpression(String columnName, ColumnDescriptor metaData) {
		this.columnName = columnName;
		this.metaData = metaData;
	}

	@Override
	public Value getInput(ArgumentList args) throws Exception {
		return computeInput(args);
	}

	protected abstract Value computeInput(ArgumentList args) throws Exception;

	@Override
	public ColumnDescription getColumnDescription(int dataType, int elementSize) {
		return createColumnDescription(dataType, elementSize);
	}

	protected ColumnDescription createColumnDescription(int dataType, int elementSize) {
		return createDefaultColumnDescription(dataType);
	}

	/** The column named as the expression, of the type, with that type's default sizes. */
	protected ColumnDescription createDefaultColumnDescription(int dataType) {
		int[] sizes = TypeInfo.defaultSizes(null, dataType, null, null, null, true);
		return new ColumnDescription(0, null, null, null, null, columnName, columnName, dataType, sizes[2], sizes[0], sizes[0], sizes[1],
			false, true, true, true, false, false, false, null, null, new java.util.ArrayList<String>());
	}
}
