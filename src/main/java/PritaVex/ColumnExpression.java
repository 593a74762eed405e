package PritaVex;

import java.util.List;

/**
 * An expression that computes a column of a result from a row's arguments: the value it reads (input) and the value
 * it gives (output), and the description of the parameter it is bound as.
 */
public interface ColumnExpression extends ColumnDescriptor {
	/** Joins the expression into a tree under parent, over the expression target it reads. */
	void attach(ColumnExpression parent, ColumnExpression target) throws Exception;

	List<ColumnExpression> getChildren();

	void prepare(ConnectionContext context) throws Exception;

	Value getInput(ArgumentList args) throws Exception;

	Value getOutput(ArgumentList output) throws Exception;

	ColumnDescription getColumnDescription(int dataType, int elementSize);
}
