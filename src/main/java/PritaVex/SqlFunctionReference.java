package PritaVex;

/** A function written in SQL's keyword form, such as POSITION(a IN b) or EXTRACT(YEAR FROM d). */
public abstract class SqlFunctionReference extends RowDescriptor {
	public abstract Expression getFunction();
}
