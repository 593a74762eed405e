package PritaVex;

/** A column as a table description gives it: its name, flags and the format it comes from. */
abstract class TableColumn {
	public abstract String getName();

	public abstract boolean isKey();

	public abstract boolean isNullable();

	public abstract boolean isUnique();

	public abstract boolean isHidden();

	public abstract boolean isGenerated();

	public abstract IdentifierFormat getSource();

	public abstract TableColumn copy();
}
