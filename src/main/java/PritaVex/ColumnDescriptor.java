package PritaVex;

/** A column of a computed result as written: its text, and whether its value is the same for every row. */
public interface ColumnDescriptor {
	String getText();

	boolean isConstant();
}
