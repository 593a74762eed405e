package PritaVex;

/** A select-list item whose value stands in a column of the result. */
public abstract class ColumnReference extends RowDescriptor {
}
