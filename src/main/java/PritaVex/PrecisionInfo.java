package PritaVex;

/** The column size, precision and scale reported for a column or parameter. */
public class PrecisionInfo {
	public final int columnSize;
	public final int precision;
	public final int scale;

	public PrecisionInfo(int columnSize, int precision, int scale) {
		this.columnSize = columnSize;
		this.precision = precision;
		this.scale = scale;
	}
}
