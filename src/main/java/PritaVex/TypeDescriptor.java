package PritaVex;

/** A column of the data type list (TypeInfoBuilder): its name, size and JDBC type. */
public class TypeDescriptor {
	public final String name;
	public final int size;
	public final int sqlType;

	public TypeDescriptor(String name, int size, int sqlType) {
		this.name = name;
		this.size = size;
		this.sqlType = sqlType;
	}
}
