package PritaVex;

/** A value's JDBC type with its precision, scale and column (display) size; type -99 is unknown. */
public class TypeSizes {
	public static final TypeSizes DEFAULT = new TypeSizes(-99, 0, 0, 0);

	public final int type;
	public final int precision;
	public final int scale;
	public final int columnSize;

	public TypeSizes(int type, int precision, int scale, int columnSize) {
		this.type = type;
		this.precision = precision;
		this.scale = scale;
		this.columnSize = columnSize;
	}
}
