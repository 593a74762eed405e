package PritaVex;

/** A PIVOT or UNPIVOT clause on a FROM item (PivotParser reads and writes it). */
public class PivotClause {
	private final PivotKind kind;
	private RowDescriptor aggregate;
	private RowDescriptor column;
	private Expression[] values;
	private final String sourceName;

	public PivotClause(PivotKind kind, RowDescriptor aggregate, RowDescriptor column, Expression[] values, String sourceName) {
		this.kind = kind;
		this.aggregate = aggregate;
		this.column = column;
		this.values = values;
		this.sourceName = sourceName;
	}

	public PivotKind getKind() {
		return kind;
	}

	/** The name of the table pivoted ("" for a subquery). */
	public String getSourceName() {
		return sourceName;
	}
}
